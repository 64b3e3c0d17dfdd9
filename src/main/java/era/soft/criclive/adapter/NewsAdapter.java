/*
 * Shows news articles as image-and-title rows in a RecyclerView. The constructor copies the given
 * articles into a list whose add skips entries already present, so a duplicate appears once, in
 * first-seen order. Images load through Picasso, first from its cache only and then from the
 * network if that fails. Unless showAll is set, the row count is capped at five, so only the first
 * five articles are shown.
 */
package era.soft.criclive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import era.soft.criclive.R;
import era.soft.criclive.model.Article;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter{
    List<Article> articles;
    Context context;
    boolean showAll;


    public NewsAdapter(Context context, List<Article> articleList, boolean showAll) {
        this.context=context;
        // list that skips articles it already contains
        articles=new ArrayList<Article>(){
            @Override
            public boolean add(Article article) {
                return addIfAbsent(article);
            }

            public boolean addIfAbsent(Article article) {
                return !contains(article) && super.add(article);
            }

        };
        // Articles are copied into the deduplicating list, so later changes to articleList are not
        // reflected here.
        for(Article article:articleList)
        {
            articles.add(article);
        }
        Log.e("articles",articles.size()+":");
        this.showAll=showAll;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NewsViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createHolder(parent,viewType);
    }
    public NewsViewHolder createHolder(ViewGroup parent, int i)
    {
        View itemLayoutView= LayoutInflater.from(context).inflate(R.layout.item_news,parent,false);
        return new NewsViewHolder(itemLayoutView);
    }
    public void bindHolder(final NewsViewHolder holder, int position)
    {
        final Article article =articles.get(position);


        // NetworkPolicy.OFFLINE lets Picasso answer only from its caches; an image not cached yet
        // fails here and the onError retry below fetches it over the network.
        Picasso.with(context).load(article.getUrlToImage()).networkPolicy(NetworkPolicy.OFFLINE).placeholder(R.mipmap.ic_launcher).into(holder.newsImage, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // This second load may use the network; if it fails too, the launcher icon is
                // shown as the error image.
                Picasso.with(context).load(article.getUrlToImage()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(holder.newsImage);
            }
        });
        holder.newsText.setText(article.getTitle());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public int getItemCount() {
        int count = articles.size();
        // With showAll false a list of 12 reports 5 rows and one of 3 reports 3, so positions past
        // the fifth are never bound.
        if(!showAll&&count>=5)
            return 5;
        return count;
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout layout;
        private TextView newsText;
        private ImageView newsImage;

        public NewsViewHolder(View itemLayoutView)
        {
            super(itemLayoutView);

            layout=(LinearLayout)itemLayoutView.findViewById(R.id.lay);
            newsText=(TextView)itemLayoutView.findViewById(R.id.tv_news);
            newsImage=(ImageView)itemLayoutView.findViewById(R.id.iv_news);

        }
    }
}
