/*
 * Feeds a RecyclerView with news rows of item types 0 to 4 across three layouts, plus one trailing
 * footer or load-more row, and drives inline video playback inside video rows. Items arrive
 * through appendItems. getItemViewType picks each row's type, onCreateViewHolder builds the
 * matching holder and onBindViewHolder fills it. Video rows share the adapter's VideoPlayerManager
 * and playingPosition with PlayClickListener, VideoHandler and DelayedPlayTask, which all read and
 * write the holder's state field. The player callbacks reset that state and clear playingPosition
 * when playback ends. Taps on other rows go to the registered OnNewsClickListener.
 */
package com.belsario.business.mh.homepage_m.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsario.R;
import com.belsario.business.mh.homepage_m.video_player_manager.manager.VideoPlayerManager;
import com.belsario.business.mh.homepage_m.video_player_manager.meta.MetaData;
import com.belsario.business.mh.homepage_m.video_player_manager.ui.MediaPlayerWrapper;
import com.belsario.business.mh.homepage_m.video_player_manager.ui.VideoPlayerView;
import com.belsario.business.mh.newhomepage.model.NewsItem;
import com.belsario.core.view.RotateLoading;

import java.util.ArrayList;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types for the trailing row, kept apart from the item types 0 to 4 that
     * onCreateViewHolder lays out.
     */
    private final int footerType = 0x10;
    private final int extraType = 0x11;

    /**
     * 条目集合
     */
    ArrayList<NewsItem> items;

    /**
     * Used for Glide requests and for the dp conversion in loadImage.
     */
    private Context context;

    /**
     * 是否需要显示加载更多
     */
    private boolean hasMore = false;

    /**
     * 没有更多内容时显示在列表末尾的View
     */
    private View footerView;

    /**
     * 还有更多内容时显示在列表末尾的View
     */
    private View extraView;

    /**
     * 视频播放管理器
     */
    VideoPlayerManager<MetaData> videoPlayerManager;

    /**
     * 正在播放的视频条目位置
     */
    int playingPosition = -1;

    /**
     * 向外部回调点击时间的listener
     */
    private OnNewsClickListener newsClickListener;

    /**
     * 屏幕的宽度，平分成几分来放置各类元素
     */
    private int screenWidth;

    /**
     * 向外部回调条目点击事件
     */
    public void setNewsClickListener(OnNewsClickListener listener) {
        // Only holders created after this call get the new listener, because each NewsViewHolder
        // copies it in its constructor.
        this.newsClickListener = listener;
    }


    public NewsListAdapter(Context context) {
        // Screen width is read once here. Both the image sizes in loadImage and the video row
        // height are derived from it.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.context = context;
        items = new ArrayList<NewsItem>();
        // One footer view is built here and reused as the item view of every footer holder.
        // Inflating with a null parent drops the layout params, hence the explicit
        // MATCH_PARENT/WRAP_CONTENT params set below.
        footerView = LayoutInflater.from(context).inflate(R.layout.item_newslist_footer, null);
        footerView.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 添加显示条目，并且比传入是否还有更多界面替换溢出界面，最后刷新list
     *
     * @param morePages 要添加的条目
     * @param moreView  加载更多需要显示的view
     * @param hasMore   是否还有更多界面
     */
    public void appendItems(ArrayList<NewsItem> morePages, View moreView, boolean hasMore) {
        // Appends rather than replaces. hasMore and extraView decide what the trailing row shows
        // on its next bind.
        this.hasMore = hasMore;
        this.extraView = moreView;
        items.addAll(morePages);
        // Rebinds every row, the trailing one included, so a changed hasMore takes effect.
        notifyDataSetChanged();
    }

    /**
     * 清空所有item，断开引用关系
     */
    public void clearItems() {
        // Does not notify the RecyclerView, so the empty list shows only once the adapter is next
        // notified, for example by appendItems.
        items.clear();
        extraView = null;
        hasMore = false;
    }

    @Override
    public int getItemViewType(int position) {
        // The row just past the last item is the trailing row: the extra view while more pages
        // exist, the footer otherwise. With 10 items, position 10 returns 0x11 when hasMore is
        // true.
        if (position == items.size()) {
            return hasMore ? extraType : footerType;
        } else {
            return items.get(position).computeType();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer or load-more view, but none when the list is empty: 0 items
        // give 0 rows and 5 items give 6.
        return items.size() == 0 ? 0 : items.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The trailing row's view is fully built in onCreateViewHolder, so binding leaves it
        // untouched.
        if (getItemViewType(position) == footerType || getItemId(position) == extraType) {
            return;
        } else if (getItemViewType(position) == 4) {
            // Type 4 is the video row, and its holder is always a VideoViewHolder.
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            NewsItem newsItem = items.get(position);

            videoViewHolder.titleView.setText(newsItem.getTitle());
            videoViewHolder.fromView.setText(newsItem.getTime());

            // A new listener is made on each bind and captures this position and item, so a
            // recycled holder plays the item it currently shows.
            videoViewHolder.playButton.setOnClickListener(new PlayClickListener(this, videoViewHolder, newsItem, position));

            // The cover is reloaded on every bind so that a recycled holder does not keep another
            // item's frame. The placeholder shows until the image arrives.
            Glide.with(context).load(items.get(position).getVideoImage()).dontAnimate().placeholder(R.drawable.placeholder).crossFade().centerCrop()
                    .into(videoViewHolder.coverView);
        }
        /**
         * 其余类型按照文字新闻来显示
         */
        else {

            // Types 0 to 3 reach here, and this cast relies on onCreateViewHolder building a
            // NewsViewHolder for them.
            NewsViewHolder newsViewHolder = (NewsViewHolder) holder;

            switch (getItemViewType(position)) {
                case 0:
                    newsViewHolder.title01.setText(items.get(position).getTitle());
                    newsViewHolder.from01.setText(items.get(position).getTime());
                    // Types 0 and 1 share one layout. A holder recycled from a type-1 row must
                    // have its image hidden again here, and type 1 below shows it again.
                    newsViewHolder.image01.setVisibility(View.GONE);
                    // With the image gone, the source line is anchored below the title. The cast
                    // assumes the layout's parent is a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newsViewHolder.from01.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.type01_title);
                    break;

                case 1:
                    newsViewHolder.title01.setText(items.get(position).getTitle());
                    newsViewHolder.from01.setText(items.get(position).getTime());

                    //设置图片大小，单张一般
                    newsViewHolder.image01.setVisibility(View.VISIBLE);
                    // Needs at least one logo URL, or get(0) throws IndexOutOfBoundsException. The
                    // single image is sized as for three columns.
                    loadImage(newsViewHolder.image01, 3, (String) items.get(position).getLogoList().get(0));
                    break;

                case 2:
                    newsViewHolder.title23.setText(items.get(position).getTitle());
                    newsViewHolder.from23.setText(items.get(position).getTime());

                    //设置图片大小，并加载2张
                    loadImage(newsViewHolder.image23_1, 2, (String) items.get(position).getLogoList().get(0));
                    loadImage(newsViewHolder.image23_2, 2, (String) items.get(position).getLogoList().get(1));
                    // Two-image rows hide the third slot, which a recycled type-3 holder may have
                    // left visible. Type 2 needs at least two logos.
                    newsViewHolder.image23_3.setVisibility(View.GONE);
                    break;

                case 3:
                    newsViewHolder.title23.setText(items.get(position).getTitle());
                    newsViewHolder.from23.setText(items.get(position).getTime());

                    //设置图片大小，并加载连续3张
                    loadImage(newsViewHolder.image23_1, 3, (String) items.get(position).getLogoList().get(0));
                    loadImage(newsViewHolder.image23_2, 3, (String) items.get(position).getLogoList().get(1));
                    // Type 3 shows the third slot again and needs three logos, or get(2) throws.
                    newsViewHolder.image23_3.setVisibility(View.VISIBLE);
                    loadImage(newsViewHolder.image23_3, 3, (String) items.get(position).getLogoList().get(2));
                    break;

                default:
                    // Any other type binds nothing, so a recycled holder keeps its previous
                    // content.
                    break;
            }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View retView = null;
        //根据不同类型，选择不同的item布局
        if (viewType == 0 || viewType == 1) {
            // attachToRoot is false so that the parent's layout params apply while RecyclerView
            // adds the view itself.
            retView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newslist_type01, parent, false);

        } else if (viewType == 2 || viewType == 3) {
            retView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newslist_type23, parent, false);

        } else if (viewType == 4) {
            View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newslist_typevideo, parent, false);
            // Video rows are sized from the screen width: a 1080 px wide screen gives an 864 px
            // tall row.
            videoView.getLayoutParams().height = screenWidth * 4 / 5;

            // Returns early because video rows need a VideoViewHolder, not the NewsViewHolder
            // built below.
            return new VideoViewHolder(videoView);
        }
        //footer或者extra
        else if (viewType == footerType) {
            // The footer and extra rows reuse the single views held by the adapter instead of
            // inflating new ones.
            retView = footerView;
        } else if (viewType == extraType) {
            retView = extraView;
        }

        // Text rows and both trailing rows share NewsViewHolder. Its lookups of ids absent from
        // the view simply leave those fields null.
        NewsViewHolder holder = new NewsViewHolder(retView, newsClickListener);

        return holder;
    }

    /**
     * 图片加载方法，根据列数来自动设置大小
     *
     * @param imageView  需要加载的imageView
     * @param ratioByOne 列数
     * @param url        图片的url
     */
    private void loadImage(ImageView imageView, int ratioByOne, String url) {
        // Sets the view's size before the load so the row keeps its shape. The margin subtracted
        // is ratioByOne*8+14 dp; the rest is split per column, minus 10 px, and height is 0.65 of
        // width plus 4 px. Example at 1080 px wide, density 2, three columns: 38 dp is 76 px,
        // 1004/3 is 334, so width is 324 and height is 214.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        int width = (screenWidth - dp2px(context, (ratioByOne * 8 + 15 - 1)));

        layoutParams.width = width / ratioByOne - 10;
        layoutParams.height = (int) (0.65 * layoutParams.width) + 4;

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(url).dontAnimate().placeholder(R.drawable.hploading_default).crossFade().centerCrop()
                .into(imageView);
    }

    private int dp2px(Context context, float dpVal) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 is
        // 10.5+0.5, giving 11.
        return (int) (context.getResources().getDisplayMetrics().density * dpVal + 0.5f);
    }

    /**
     * 设置视频播放管理器
     */
    public void setVideoPlayerManager(VideoPlayerManager<MetaData> playerManager) {
        // Must be set before any play tap or playback callback, since PlayClickListener and
        // VideoViewHolder use this field without a null check.
        this.videoPlayerManager = playerManager;
    }

    /**
     * 返回正在播放的视频条目位置，没有时为-1
     */
    public int getPlayingPosition() {
        // PlayClickListener sets this when playback is requested. The holder's completion, error
        // and stop callbacks put it back to -1.
        return playingPosition;
    }

    /**
     * 新闻的holder，内部包含文字新闻各类布局的view引用
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {
        //以下为类型0、类型1布局通用
        ImageView image01;
        TextView title01;
        TextView from01;

        ImageView image23_1;
        ImageView image23_2;
        ImageView image23_3;
        TextView title23;
        TextView from23;

        OnNewsClickListener listener;

        /**
         * Looks up the ids of both the type01 and type23 layouts. Only those present in the
         * inflated view are non-null, and bind code touches only the ones for its type.
         */
        public NewsViewHolder(View itemView, OnNewsClickListener listener) {
            super(itemView);
            this.listener = listener;
            title01 = (TextView) itemView.findViewById(R.id.type01_title);
            from01 = (TextView) itemView.findViewById(R.id.type01_from);
            image01 = (ImageView) itemView.findViewById(R.id.type01_iv);

            title23 = (TextView) itemView.findViewById(R.id.type23_title);
            image23_1 = (ImageView) itemView.findViewById(R.id.type23_iv1);
            image23_2 = (ImageView) itemView.findViewById(R.id.type23_iv2);
            image23_3 = (ImageView) itemView.findViewById(R.id.type23_iv3);
            from23 = (TextView) itemView.findViewById(R.id.type23_from);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Nothing is reported when no listener is registered or the list is empty.
                    if (NewsViewHolder.this.listener != null && items.size() != 0) {
                        try {
                            // Type and position are read at tap time, not at bind time.
                            int type = getItemViewType();
                            int position = getPosition();

                            String uri = null;
                            // Type 0 rows have no image, so uri stays null for them. Other types
                            // send their first logo URL.
                            if (type != 0) {
                                uri = (String) items.get(position).getLogoList().get(0);
                            }
                            String title = items.get(position).getTitle();
                            String url = items.get(position).getUrl();

                            NewsViewHolder.this.listener.onNewsClick(url, title, uri);

                        } catch (IndexOutOfBoundsException e) {
                            // Tapping the footer or extra row, whose position equals items.size(),
                            // makes get throw. The catch absorbs it, so such taps report nothing.
                            e.printStackTrace();
                        }
                    }

                }
            });
        }
    }

    /**
     * 播放状态常量表示，播放、暂停或者停止
     */
    enum PlayState {
        /**
         * PlayClickListener picks its action from this value: PLAYING pauses, PAUSE resumes with
         * start(), and STOP starts the item's video afresh through the manager.
         */
        PLAYING, STOP, PAUSE
    }

    /**
     * 视频条目的holder
     */
    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayerWrapper.MainThreadMediaPlayerListener {
        /**
         * 播放状态，外部可访问，用来进行播放相关的操作
         */
        PlayState state = PlayState.STOP;

        /**
         * 视频条目的标题
         */
        TextView titleView;

        /**
         * 视频条目的来源
         */
        TextView fromView;

        /**
         * 播放前的进度条
         */
        RotateLoading loading;

        /**
         * 播放用的封面
         */
        ImageView coverView;

        /**
         * 播放用的按钮
         */
        ImageView playButton;

        /**
         * 播放控制的布局
         */
        LinearLayout controlLayout;

        /**
         * 播放控制的时间标签
         */
        TextView durationView;

        /**
         * 媒体播放控件
         */
        VideoPlayerView videoPlayer;

        /**
         * 控制布局显示后已空闲的秒数，超过后隐藏
         */
        int idleCount;

        /**
         * 视频总时长
         */
        int duration;

        /**
         * 视频播放进度，百分比
         */
        int progress;

        /**
         * 视频播放控制，进度条
         */
        SeekBar seekBar;

        /**
         * 控制的handler
         */
        @SuppressLint("HandlerLeak")
        Handler handler = new VideoHandler(this);

        /**
         * The holder registers itself as the player's listener and as the seek bar's listener.
         * These links outlive rebinds, since the views belong to the holder and not to an item.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.news_video_title);
            fromView = (TextView) itemView.findViewById(R.id.news_video_from);

            loading = (RotateLoading) itemView.findViewById(R.id.video_loading);

            controlLayout = (LinearLayout) itemView.findViewById(R.id.video_controll);
            seekBar = (SeekBar) itemView.findViewById(R.id.controll_seekbar);
            durationView = (TextView) itemView.findViewById(R.id.controll_duration);

            videoPlayer = (VideoPlayerView) itemView.findViewById(R.id.video_player);

            coverView = (ImageView) itemView.findViewById(R.id.controll_cover);

            playButton = (ImageView) itemView.findViewById(R.id.controll_ic_start);

            //设置control布局与播放进度条的监听器
            videoPlayer.addMediaPlayerListener(this);
            // Only clicks on the player view itself reach onClick, which shows the controls.
            videoPlayer.setOnClickListener(this);
            seekBar.setOnSeekBarChangeListener(this);
        }

        @Override
        public void onVideoSizeChangedMainThread(int width, int height) {

        }

        @Override
        public void onVideoPreparedMainThread() {
            // Preparation marks the start of playback: the spinner stops and the cover and play
            // button hide.
            if (loading.isStart()) {
                loading.stop();
            }
            loading.setVisibility(View.GONE);

            coverView.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.GONE);

            // PlayClickListener's STOP branch leaves state unchanged, so PLAYING is first set
            // here.
            state = PlayState.PLAYING;

            // duration is cached for VideoHandler's percentage math. While it stays 0, the
            // progress loop does not run.
            duration = videoPlayer.getDuration();
            progress = 0;
        }

        @Override
        public void onVideoCompletionMainThread() {
            // Completion releases playback through the shared manager and restores the cover and
            // play icon. Clearing playingPosition means no row counts as playing.
            videoPlayerManager.stopAnyPlayback();
            state = PlayState.STOP;

            coverView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            playButton.setBackgroundResource(android.R.drawable.ic_media_play);
            controlLayout.setVisibility(View.INVISIBLE);
            progress = 0;

            playingPosition = -1;
        }

        @Override
        public void onErrorMainThread(int what, int extra) {
            // An error resets the manager's player and puts the row back in the same stopped look
            // that completion gives it.
            videoPlayerManager.resetMediaPlayer();

            state = PlayState.STOP;
            if (loading.isStart()) {
                loading.stop();
            }

            coverView.setVisibility(View.VISIBLE);

            playButton.setVisibility(View.VISIBLE);
            if (loading.isStart()) {
                loading.stop();
            }
            playButton.setBackgroundResource(android.R.drawable.ic_media_play);
            controlLayout.setVisibility(View.INVISIBLE);
            progress = 0;

            playingPosition = -1;
        }

        @Override
        public void onBufferingUpdateMainThread(int bufferPercentage) {
            // Buffered percentage is shown as secondary progress, in the same percent units that
            // VideoHandler writes as the primary progress.
            seekBar.setSecondaryProgress(bufferPercentage);
        }

        @Override
        public void onVideoStoppedMainThread() {
            // Restores the stopped look and clears playingPosition, as completion and error do.
            if (loading.isStart()) {
                loading.stop();
            }


            playButton.setVisibility(View.VISIBLE);
            playButton.setBackgroundResource(android.R.drawable.ic_media_play);

            coverView.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.INVISIBLE);
            state = PlayState.STOP;

            playingPosition = -1;
        }

        @Override
        public void onClick(View v) {
            // 0x01 tells VideoHandler to show the controls or, if they are already shown, to reset
            // their idle count.
            if (v.getId() == R.id.video_player) {
                handler.sendEmptyMessage(0x01);
            }

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek. VideoHandler's setProgress calls also fire this callback, with
            // fromUser false, and are ignored. The bar's value is passed to seekTo as it is.
            if (fromUser) {
                Log.e("progressMove", "@" + progress);
                videoPlayer.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Dragging pauses playback and sets STOP. That halts VideoHandler's progress loop and
            // is the cue onStopTrackingTouch checks before resuming.
            if (state == PlayState.PLAYING) {
                videoPlayer.pause();
                state = PlayState.STOP;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (state == PlayState.STOP) {
                // Resumes 800 ms after release through DelayedPlayTask, posted on the same
                // handler, so playback restarts from the position sought while dragging.
                handler.postDelayed(new DelayedPlayTask(this), 800);
            }
        }
    }
}
