/*
 * Main voting screen. onCreate builds a Volley ImageLoader, measures the screen, wires the views
 * and calls the inherited requestVoteList. The entries come back through showVoteList, and the
 * banner and theme color through showThemeList. Item taps go to VoteItemClickListener, which
 * records voteId and newStatus here before calling likeVote, and updateVoteItem later writes
 * newStatus into the tapped item. ScrollAlphaListener reads titleLayout and headerHeight to fade
 * the title bar.
 */
package com.belsario.vote.business.vote.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belsario.core.codes.BitmapCache;
import com.belsario.core.codes.RequestQueueHolder;
import com.belsario.vote.business.R;
import com.belsario.vote.business.vote.controller.VoteListFun;
import com.belsario.vote.business.vote.model.VoteItem;
import com.belsario.vote.business.vote.model.VoteTheme;
import com.belsario.vote.business.vote.view.adapter.VoteListAdapter;
import com.belsario.vote.business.vote.view.custom.CustomFAB;
import com.belsario.vote.business.vote.view.custom.MyGridView;
import com.belsario.vote.business.vote.view.custom.MyScrollView;

import java.util.ArrayList;

public class VoteListPage extends VoteListFun {
    RelativeLayout titleLayout;
    private MyGridView voteGridView;
    private NetworkImageView scrollTopImage;
    ArrayList<VoteItem> voteItems = new ArrayList<VoteItem>();
    private VoteListAdapter voteAdapter;
    private VoteTheme voteDetail;
    private MyScrollView scrollView;
    private CustomFAB fab;
    /**
     * Height of the banner image in pixels, 35% of the screen width; ScrollAlphaListener uses it
     * to scale the title fade.
     */
    int headerHeight;
    /**
     * Set once the theme has arrived; until then onResume leaves the floating button hidden.
     */
    private boolean dataLoaded = false;
    String newStatus;
    String voteId;

    private RequestQueue requestQueue;
    private BitmapCache imageCache;
    private ImageLoader imageLoader;
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_contain);
        requestQueue = RequestQueueHolder.getRequestQueue(this);
        imageCache = BitmapCache.getInstance();
        imageLoader = new ImageLoader(this.requestQueue, imageCache);
        screenWidth = getDisplayWidth();
        // screenWidth must be read before initViews because the banner height and the adapter's
        // row sizes are computed from it.
        initViews();
        requestVoteList();
    }

    private void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.m_ll);
        voteGridView = (MyGridView) findViewById(R.id.vote_mgv);
        scrollTopImage = (NetworkImageView) findViewById(R.id.vote_scrolltop_niv);
        ViewGroup.LayoutParams nivParams = scrollTopImage.getLayoutParams();
        // For a 1080 pixel wide screen this is 1080 * 0.35 = 378 pixels.
        nivParams.height = (int) (screenWidth * 0.35);
        scrollTopImage.setLayoutParams(nivParams);
        scrollView = (MyScrollView) findViewById(R.id.mscrollview);
        fab = (CustomFAB) findViewById(R.id.vote_fab);
        headerHeight = (int) (screenWidth * 0.35);
        scrollView.setScrollListener(new ScrollAlphaListener(this));
        voteAdapter = new VoteListAdapter(this, voteItems, screenWidth);
        voteGridView.setAdapter(voteAdapter);
        voteAdapter.setOnItemClickListener(new VoteItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dataLoaded) {
            fab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVoteList(ArrayList<VoteItem> voteList) {
        voteItems.clear();
        voteItems.addAll(voteList);
        voteAdapter.notifyDataSetChanged();
    }

    @Override
    public void showThemeList(ArrayList<VoteTheme> voteTheme) {
        // Only the first theme is used; the list must hold at least one entry or get(0) throws.
        this.voteDetail = voteTheme.get(0);
        String url = voteDetail.getZturl();
        scrollTopImage.setDefaultImageResId(R.drawable.pic_index_news);
        scrollTopImage.setErrorImageResId(R.drawable.pic_index_news);
        scrollTopImage.setImageUrl(url, imageLoader);
        voteAdapter.setColor(voteDetail.getZtys());
        // getZtys must return a string Color.parseColor accepts, such as "#RRGGBB", or this line
        // throws IllegalArgumentException.
        titleLayout.setBackgroundColor(Color.parseColor(voteDetail.getZtys()));
        // Starting fully transparent lets ScrollAlphaListener fade the bar in from the top of the
        // page.
        titleLayout.setAlpha(00f);

        findViewById(R.id.loading).setVisibility(View.GONE);
        findViewById(R.id.context).setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);
        dataLoaded = true;
    }

    @Override
    public void showError(String msg) {

    }

    public void showRankListPage(View view) {
        // The clicked view is hidden while the rank page is open; onResume makes the floating
        // button visible again when the user comes back.
        view.setVisibility(View.GONE);
        Intent intent = new Intent(this, RankListPage.class);
        startActivity(intent);
        overridePendingTransition(R.anim.button_in, 0);
    }

    @Override
    public void onLikeFailure() {
        Toast.makeText(this, "投票失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateVoteItem(int position) {
        // newStatus is the value VoteItemClickListener computed for the tap that started this
        // like.
        voteItems.get(position).setTag(newStatus);
        voteAdapter.notifyDataSetChanged();
    }

    public void backview(View view) {
        backView();
    }
}
