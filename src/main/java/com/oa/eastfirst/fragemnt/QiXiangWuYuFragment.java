/*
 * Shows a pull-to-refresh list of video entries from a remote JSON array, and plays an entry's
 * video inline through the shared MediaHelper player when its play button is tapped. The view is
 * inflated once and reused. getData runs on that first inflation and again on each
 * pull-to-refresh, and hands the response to QiXiangWuYuCallback. playingPosition marks the row
 * that owns the player; getView shows the player only in that row, so a recycled row never keeps
 * another row's video. PlayCallback clears that state when a video finishes or is closed, and can
 * open a full-screen activity at the current playback position.
 */
package com.oa.eastfirst.fragemnt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.eastweather.R;
import com.oa.eastfirst.activity.FullVideoActivity;
import com.oa.eastfirst.base.NewBaseFragment;
import com.oa.eastfirst.common.MediaHelper;
import com.oa.eastfirst.entity.QixiangInfo;
import com.oa.eastfirst.pulltorefresh.PullToRefreshBase;
import com.oa.eastfirst.pulltorefresh.PullToRefreshListView;
import com.oa.eastfirst.ui.widget.LoadingPage;
import com.oa.eastfirst.ui.widget.VideoSuperPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class QiXiangWuYuFragment extends NewBaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

    @Override
    public View oninitCenterView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The first call builds the view and starts the load. Later calls return the same view,
        // which keeps the list and its data.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.qixiangwuyu_layout, null);
            initViews();
            getData();
        } else {
            // The kept view may still be attached to its old container, and a view that has a
            // parent can't be added to another. Removing the parent's children detaches it before
            // it is returned again.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        return contentView;
    }

    View contentView;

    @Override
    public void refreshListView() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        getData();
    }

    @Override
    public void getData() {
        // Appending the current time in milliseconds makes each request URL distinct, so every
        // refresh asks for a new response.
        query.ajax("http://mini.eastday.com/songheng/sharefolder/dftq/qxtt/qxwy.json?" + System.currentTimeMillis(), JSONArray.class, new QiXiangWuYuCallback(this));
    }

    PullToRefreshListView listView;
    QixiangAdapter adapter;
    List<QixiangInfo> infos;

    /**
     * Must run before getData, which uses the query created here. It also creates the infos list
     * that the adapter reads.
     */
    private void initViews() {
        query = new AQuery(getActivity());
        listView = (PullToRefreshListView) contentView.findViewById(R.id.wuyu_listView);
        infos = new ArrayList<QixiangInfo>();
        adapter = new QixiangAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new QiXiangWuYuScrollListener(this));
        listView.setOnRefreshListener(this);

    }

    private AQuery query;

    class QixiangAdapter extends BaseAdapter {
        LayoutInflater inflater;
        private Context context;

        public QixiangAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads the fragment's infos directly, so a changed list shows once
            // notifyDataSetChanged is called.
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return getInfo(position);
        }

        public QixiangInfo getInfo(int index) {
            return infos.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.list_video_item, parent, false);
                holder.player = (VideoSuperPlayer) convertView.findViewById(R.id.video);
                holder.playButton = (ImageView) convertView.findViewById(R.id.play_btn);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_videotitle);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleView.setText(getInfo(position).getTitle());
            query.id(holder.iconView).image(getInfo(position).getImg());
            // A new listener is set on every bind, so a recycled row's button plays the position
            // the row shows now, not the one it was first built for.
            holder.playButton.setOnClickListener(new PlayClickListener(holder.playButton, holder.player, position));
            // Only the row at playingPosition keeps its player visible. Every other row, including
            // a recycled view that once held the playing row, hides and closes its player. With
            // playingPosition at -1 no row matches, so every player is closed.
            if (playingPosition == position) {
                holder.player.setVisibility(View.VISIBLE);
            } else {
                holder.player.setVisibility(View.GONE);
                holder.player.close();
            }
            return convertView;
        }

        class ViewHolder {
            private ImageView iconView;
            private ImageView playButton;
            private TextView titleView;
            private VideoSuperPlayer player;
        }

        class PlayClickListener implements View.OnClickListener {
            int position;
            VideoSuperPlayer player;
            ImageView playButton;

            public PlayClickListener(ImageView playButton, VideoSuperPlayer player, int position) {
                this.position = position;
                this.player = player;
                this.playButton = playButton;
            }

            @Override
            public void onClick(View v) {
                // Releasing the shared player first stops any video in another row before this one
                // starts.
                MediaHelper.release();

                playingPosition = position;
                isPlaying = true;
                player.setVisibility(View.VISIBLE);
                // Playback starts at position 0, using the one player that MediaHelper shares
                // across all rows.
                player.loadAndPlay(MediaHelper.getPlayer(), infos.get(position).getUrl(), 0, false);
                player.setVideoPlayCallback(new PlayCallback(playButton, player, infos.get(position)));
                // Rebinding every row hides and closes the player in the row that played before,
                // because it no longer matches playingPosition.
                adapter.notifyDataSetChanged();
            }
        }

        class PlayCallback implements VideoSuperPlayer.VideoPlayCallback {
            ImageView playButton;
            VideoSuperPlayer player;
            QixiangInfo info;

            public PlayCallback(ImageView playButton, VideoSuperPlayer player, QixiangInfo info) {
                this.playButton = playButton;
                this.info = info;
                this.player = player;
            }

            @Override
            public void onCloseVideo() {
                resetPlayback();
            }

            @Override
            public void onSwitchPageType() {
                // Full screen opens only while the hosting activity is requested in portrait. The
                // intent carries the entry and the current playback position, and the result comes
                // back to that activity under request code 1.
                if (((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    Intent intent = new Intent(context, FullVideoActivity.class);
                    intent.putExtra("video", info);
                    intent.putExtra("position", player.getCurrentPosition());
                    ((Activity) context).startActivityForResult(intent, 1);

                }
            }

            /**
             * Used by both close and finish. It clears the playing row so getView hides every
             * player, releases the shared player, and shows this row's play button again.
             */
            private void resetPlayback() {
                isPlaying = false;
                playingPosition = -1;
                player.close();
                MediaHelper.release();
                playButton.setVisibility(View.VISIBLE);
                player.setVisibility(View.GONE);
            }

            @Override
            public void onPlayFinish() {
                resetPlayback();
            }
        }
    }

    /**
     * Index of the row whose player is visible, or -1 when there is none. A play click sets it and
     * PlayCallback resets it.
     */
    int playingPosition = -1;
    /**
     * True from a play click until that video finishes or is closed.
     */
    boolean isPlaying;

    @Override
    public LoadingPage.PageState onLoad(String flag) {
        return null;
    }

    @Override
    public View onSuccessedView() {
        return null;
    }

    /**
     * Reads the position stored under "position" (0 when it is absent), seeks the shared player
     * there, and resumes it. data must not be null.
     */
    public void restorePlaybackPosition(Intent data) {
        int position = data.getIntExtra("position", 0);
        MediaHelper.getPlayer().seekTo(position);
        MediaHelper.resume();
    }
}
