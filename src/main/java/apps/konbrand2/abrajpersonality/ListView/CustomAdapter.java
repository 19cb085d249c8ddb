/*
 * Binds DataModel rows to row_item views, animates each row as it appears, and opens article_show
 * when a row's title or image is tapped. getView stores the row position in each clickable view's
 * tag, and onClick reads it back to find the article.
 */
package apps.konbrand2.abrajpersonality.ListView;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.konbrand2.abrajpersonality.R;
import apps.konbrand2.abrajpersonality.article_show;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<DataModel> implements View.OnClickListener
{
    /**
     * Same list the ArrayAdapter superclass was built with.
     */
    private ArrayList<DataModel> dataSet;
    Context mContext;

    // View lookup cache
    private static class ViewHolder
    {
        int ArticleID;
        TextView txtTitle;
        ImageView imageArticle;
    }

    public CustomAdapter(ArrayList<DataModel> data, Context context)
    {
        super(context, R.layout.row_item, data);
        this.dataSet = data;
        this.mContext=context;
    }

    @Override
    public void onClick(View v)
    {
        // The tag is the position set in getView. It is reset on every bind, so a recycled view
        // points at its current row.
        int position=(Integer) v.getTag();
        DataModel dataModel=getItem(position);

        switch (v.getId())
        {
            // Title and image lead to the same screen, passing the article ID as a string extra
            // under "NumberX".
            case R.id.txtTitle:
                Intent showContent = new Intent(v.getContext(),article_show.class);
                showContent.putExtra("NumberX", dataModel.ArticleID+"");
                v.getContext().startActivity(showContent);
                break;
            case R.id.imageArticle:
                Intent showContent2 = new Intent(v.getContext(),article_show.class);
                showContent2.putExtra("NumberX", dataModel.ArticleID+"");
                v.getContext().startActivity(showContent2);
                break;
        }
    }

    /**
     * Last bound position. It starts at -1, so the first row slides up. Scrolling back to a lower
     * position slides down instead.
     */
    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Get the data item for this position
        DataModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item, parent, false);
            viewHolder.txtTitle = convertView.findViewById(R.id.txtTitle);
            viewHolder.imageArticle = convertView.findViewById(R.id.imageArticle);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Picks the animation by scroll direction. For example, binding position 5 after 4 uses
        // up_from_bottom, and 3 after 4 uses down_from_top.
        Animation animation = AnimationUtils.loadAnimation(mContext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        convertView.startAnimation(animation);
        lastPosition = position;

        viewHolder.ArticleID=dataModel.getArticleID();

        viewHolder.txtTitle.setText(dataModel.gettxtTitle());
        // Listeners and tags are set on every bind, not only at inflation, because a reused view
        // carries an older position.
        viewHolder.txtTitle.setOnClickListener(this);
        viewHolder.txtTitle.setTag(position);

        viewHolder.imageArticle.setImageBitmap(dataModel.getimageArticleBitmap());
        viewHolder.imageArticle.setOnClickListener(this);
        viewHolder.imageArticle.setTag(position);

        // Return the completed view to render on screen
        return convertView;
    }
}
