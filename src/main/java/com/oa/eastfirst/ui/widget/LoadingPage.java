/*
 * Shows one of several full-size views stacked in this FrameLayout according to an integer state:
 * loading, error, empty, or a content view built by the subclass together with a refresh header
 * and a notice bar. show(flag) resets any finished state, marks the page loading and runs a
 * LoadTask on ThreadPool. That task calls the subclass's onLoad(flag) off the UI thread and passes
 * a LoadResultRunnable carrying the returned PageState to DisplayUtils.runOnUiThread. showPage
 * reads state to set each view's visibility, and it builds the content view the first time the
 * state is successful or refreshing.
 */
package com.oa.eastfirst.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.domain.Holder;
import com.oa.eastfirst.thread.ThreadPool;

public abstract class LoadingPage extends FrameLayout {

    /**
     * The six states are plain ints from 0 to 5, and state holds one of them; codes 2 to 5 equal
     * those returned by PageState.getCode.
     */
    private int STATE_UNLOAD = 0;//什么都没干
    private int STATE_LOADING = 1;//正在加载...
    private int STATE_ERROR = 2;//加载失败...
    private int STATE_EMPTY = 3;//数据为空...
    private int STATE_SUCCESSED = 4;//成功...
    private int STATE_REFRESH = 5;//刷新成功...

    int state;//当前状态

    /**
     * 各种界面组合的View
     */

    private View loadingView;
    private View refreshView;//刷新 view
    private View errorView;
    private View emptyView;
    private View successedView;

    private Context context;
    /**
     * One MATCH_PARENT params object is shared by every addView call, so each state view fills the
     * whole page.
     */
    private FrameLayout.LayoutParams layoutParams;//布局参数

    /**
     * Saved by show and read by LoadTask only when it runs, so onLoad gets whatever value the
     * field holds at that moment.
     */
    String flag;//传给 onLoad 的参数
    private LinearLayout ll_loading;
    private LinearLayout empty_ll_loading;
    private LinearLayout error_ll_loading;
    View notify_content;//刷新提示界面
    TextView notify_refresh_view_text;//刷新提示文字


    public LoadingPage(Context context) {
        super(context);
        this.context = context;
        layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initView();

    }


    private void initView() {


        //初始化状态
        state = STATE_UNLOAD;

        //1.添加进度条
        if (loadingView == null) {
            loadingView = View.inflate(context, R.layout.layout_loading, null);
            // The loading, error and empty views are added to the frame now; refreshView and
            // notify_content are only inflated here and are added in showPage once content exists.
            refreshView = DisplayUtils.inflate(R.layout.layout_refresh_loading);
            ll_loading = (LinearLayout) loadingView.findViewById(R.id.ll_loading);//非刷新
            addView(loadingView, layoutParams);
        }


        //2.错误页面
        if (errorView == null) {
            // The error and empty views inflate the same layout_empty layout; they differ only in
            // their reload listener and in which field keeps their ll_empty container.
            errorView = View.inflate(context, R.layout.layout_empty, null);
            TextView bt_reload = (TextView) errorView.findViewById(R.id.bt_reload);
            error_ll_loading = (LinearLayout) errorView.findViewById(R.id.ll_empty);
            bt_reload.setOnClickListener(new ErrorReloadListener(this));
            addView(errorView, layoutParams);
        }

        //3.数据为空
        if (emptyView == null) {
            emptyView = View.inflate(context, R.layout.layout_empty, null);
            TextView bt_reload = (TextView) emptyView.findViewById(R.id.bt_reload);
            empty_ll_loading = (LinearLayout) emptyView.findViewById(R.id.ll_empty);

            bt_reload.setOnClickListener(new EmptyReloadListener(this));

            addView(emptyView, layoutParams);
        }


        //刷新提示条
        if (notify_refresh_view_text == null) {

            notify_content = View.inflate(context, R.layout.layout_refresh_notify, null);
            notify_refresh_view_text = (TextView) notify_content.findViewById(R.id.notify_refresh_view_text);
        }

        showSafePage();

    }


    /**
     * 隐藏RefreshView
     */
    public void hideRefreshView() {
        if (refreshView != null) {
            refreshView.setVisibility(GONE);
        }
    }


    /**
     * 根据模式设置背景
     **/

    public void setMode() {
        // Each helper reads the "mode" preference and uses the night header colour only when it
        // equals "night"; any other value, including null, gives item_unselected.
        setErrorViewMode();
        setLoadingViewMode();
        setEmptyViewMode();
    }

    @SuppressLint("ResourceAsColor")
    private void setErrorViewMode() {
        if (ll_loading != null) {
            String currentMode = PreferenceUtils.getString(DisplayUtils.getContext(), "mode", null);
            if ("night".equals(currentMode)) {
                DisplayUtils.setBackgroundColor(error_ll_loading, R.color.night_refresh_header_background);
            } else {
                DisplayUtils.setBackgroundColor(error_ll_loading, R.color.item_unselected);
            }
        }
    }


    /**
     * 根据模式设置背景颜色
     */
    @SuppressLint("ResourceAsColor")
    public void setLoadingViewMode() {

        String currentMode = PreferenceUtils.getString(DisplayUtils.getContext(), "mode", null);
        if (ll_loading != null) {
            if ("night".equals(currentMode)) {
                DisplayUtils.setBackgroundColor(ll_loading, R.color.night_refresh_header_background);
            } else {
                DisplayUtils.setBackgroundColor(ll_loading, R.color.item_unselected);
            }
        }

    }


    @SuppressLint("ResourceAsColor")
    private void setEmptyViewMode() {

        if (ll_loading != null) {
            String currentMode = PreferenceUtils.getString(DisplayUtils.getContext(), "mode", null);
            if ("night".equals(currentMode)) {
                DisplayUtils.setBackgroundColor(empty_ll_loading, R.color.night_refresh_header_background);
            } else {
                DisplayUtils.setBackgroundColor(empty_ll_loading, R.color.item_unselected);
            }
        }
    }


    /**
     * 界面的初始化
     **/
    public void showSafePage() {
        // Wraps this page in a ShowPageRunnable and hands it to DisplayUtils.runOnUiThread; both
        // the constructor and a retry after an error come through here.
        DisplayUtils.runOnUiThread(new ShowPageRunnable(this));
    }


    /**
     * 展示具体的page
     */
    final void showPage() {
        if (loadingView != null) {
            // The loading view shows for both UNLOAD and LOADING, so state 1 shows loadingView and
            // hides the error and empty views.
            loadingView.setVisibility((state == STATE_UNLOAD || state == STATE_LOADING) ? View.VISIBLE : View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility((state == STATE_ERROR ? View.VISIBLE : View.GONE));
        }
        if (emptyView != null) {
            if (state == STATE_EMPTY) {
                // Holder.flag mirrors the empty view: it is 0 while the state is STATE_EMPTY and 1
                // in every other state.
                Holder.flag = 0;
                emptyView.setVisibility(View.VISIBLE);
            } else {
                Holder.flag = 1;
                emptyView.setVisibility(View.GONE);
            }

        }   //内容
        // Content is built once, on the first SUCCESSED or REFRESH state; refreshView and
        // notify_content are added after it in the same step, so in this FrameLayout they draw
        // above it.
        if (successedView == null && (state == STATE_SUCCESSED || state == STATE_REFRESH)) {
            successedView = onCreateSuccessedView();
            if (successedView != null) {
                addView(successedView, layoutParams);
            }
            addView(refreshView, layoutParams);
            addView(notify_content);
        }

        if (successedView != null) {
            successedView.setVisibility((state == STATE_SUCCESSED || state == STATE_REFRESH) ? View.VISIBLE : View.GONE);
            // refreshListView runs on every showPage call in STATE_SUCCESSED, not only when the
            // content is created, while STATE_REFRESH shows the content without calling it.
            if (state == STATE_SUCCESSED) {
                //内容界面一次加载数据
                refreshListView();
            }
        }
        // In SUCCESSED the refresh header is hidden; in REFRESH its visibility is left for
        // setRefreshStateView or hideRefreshView to control.
        if (state == STATE_SUCCESSED) {
            refreshView.setVisibility(GONE);
        }

    }

    /**
     * Refresh情况下
     * 1.notify_content hide
     * 2.refreshView show
     * 3.successedView show
     */
    public void setRefreshStateView() {

        if (notify_content != null) {
            notify_content.setVisibility(GONE);
        }
        if (refreshView != null) {
            refreshView.setVisibility(VISIBLE);
        }
        if (successedView != null) {
            successedView.setVisibility(VISIBLE);
        }


    }


    /**
     * 主界面成功加载的View
     *
     * @return
     */
    public abstract View onCreateSuccessedView();


    /**
     * 子类刷新数据的页面 查找刷新的ListView显示数据
     */
    public abstract void refreshListView();


    /**
     * 是否展示成功的View
     *
     * @param refresh
     */
    public void showSuccessedView(boolean refresh) {
        if (successedView != null) {
            successedView.setVisibility(refresh ? VISIBLE : GONE);
        }
    }


    /**
     * 空实现
     */
    public void showErrorView(boolean errorable) {
    }


    /**
     * 展示刷新提示
     *
     * @param info 提示的信息
     */
    public void showNotifyInfo(String info) {

        // initView always inflates notify_content, but the bar only appears on screen after
        // showPage has added it.
        notify_content.setVisibility(VISIBLE);
        notify_refresh_view_text.setText(info);
    }

    public void hiddenNotifyInfo(final boolean dim) {
        // With dim false the bar disappears at once. With dim true it slides up by its own full
        // height (Y goes from 0 to -1.0 of its size) over 750 ms, speeding up as it moves, and
        // becomes GONE when the animation ends.
        if (!dim) {
            notify_content.setVisibility(GONE);
        } else {
            final TranslateAnimation dis = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);
            dis.setDuration(750);
            dis.setInterpolator(new AccelerateInterpolator(0.6f));
            dis.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    notify_content.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    notify_content.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // new Handler() binds to the calling thread's Looper, so this path needs a thread that
            // has one; the animation starts 50 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notify_content.startAnimation(dis);
                }

            }, 50);
        }
    }


    public void show(String flag) {

        this.flag = flag;

        //备份当前的状态
        int currentState = state;
        // Any finished state is reset so that a new load starts, for example 4 becomes 0, then 1,
        // and one task is queued. LOADING is left alone, so calling show during a load queues no
        // second task but still overwrites flag.
        if (state == STATE_EMPTY || state == STATE_ERROR || state == STATE_SUCCESSED || state == STATE_REFRESH) {
            //再次请求数据
            state = STATE_UNLOAD;
        }
        if (state == STATE_UNLOAD) {//状态等于未加载,才需要加载
            //子类加载数据,在子线程执行
            state = STATE_LOADING;
            ThreadPool.getInstance().execute(new LoadTask());
        }

        // Only a retry from ERROR asks for a redraw here; after the other finished states the
        // current views stay as they are while the new load runs.
        if (currentState == STATE_ERROR) {
            showSafePage();
        }
    }


    /**
     * 子线程加载数据,完成后回到主线程
     */
    class LoadTask implements Runnable {

        LoadingPage owner() {
            return LoadingPage.this;
        }

        /**
         * Runs on a ThreadPool worker, so onLoad may block; only the result is passed to
         * DisplayUtils.runOnUiThread.
         */
        @Override
        public void run() {
            //子类开始加载数据
            PageState result = onLoad(flag);
            //子类加载完后，可能的情况
            //1.error情况
            //2.empty数据为空
            //3.success成功
            DisplayUtils.runOnUiThread(new LoadResultRunnable(this, result));
        }
    }

    /**
     * 返回数据是枚举类型
     * PageState.STATE_ERROR;
     * PageState.STATE_EMPTY;
     * PageState.STATE_SUCCESSED;
     * PageState.STATE_REFRESH;
     */
    public abstract PageState onLoad(String flag);

    /**
     * The result type of onLoad; each code equals LoadingPage's private state int of the same
     * name, for example STATE_EMPTY(3) and STATE_EMPTY = 3.
     */
    public enum PageState {

        STATE_ERROR(2), STATE_EMPTY(3), STATE_SUCCESSED(4), STATE_REFRESH(5);

        private int code;//类型

        private PageState(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }


}
