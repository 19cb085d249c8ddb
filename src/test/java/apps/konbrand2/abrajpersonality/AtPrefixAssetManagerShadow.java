package apps.konbrand2.abrajpersonality;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Android skips the leading '@' of getIdentifier("@drawable/name", ...); Robolectric's binary
 * resources answer 0 for it. This makes the tests look names up as a device does.
 */
@Implements(value = AssetManager.class, minSdk = 35, isInAndroidSdk = false)
public class AtPrefixAssetManagerShadow extends ShadowArscAssetManager14 {
    @Implementation(minSdk = 35)
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        if (name != null && name.startsWith("@")) name = name.substring(1);
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(ptr, name, defType, defPackage);
    }
}
