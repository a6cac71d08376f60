/*
 * Stacks a header TextView above a view made by the subclass and turns a downward drag that starts
 * while that view is at its top into a refresh. onInterceptTouchEvent decides when the drag
 * belongs to this layout. onTouchEvent then sizes the header to half the finger's travel and, when
 * the finger lifts past the header height, calls setRefreshing(true), which shows the header and
 * calls the listener. onRefreshComplete or setRefreshing(false) collapses the header and allows
 * the next pull.
 */
package com.oa.eastfirst.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eastweather.R;

/**
 * A view that is refreshed by pulling it down from its top: a header that tells the state above
 * the refreshable view T. Pulling past the header's height and letting go refreshes, and so does
 * setRefreshing(true); the listener then loads, and onRefreshComplete() ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private final T refreshableView;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private int pullDistance;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Converts 48dp to pixels: at density 2 the header is 96 px tall while refreshing, and the
        // pull threshold is also 96 px.
        headerHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.WHITE);
        // super.addView is needed because addView is overridden to send children into the
        // refreshable view. The header starts at height 0.
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Runs inside this constructor, before any subclass field initializers, so implementations
        // can rely only on their arguments.
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so a pull down can start. */
    protected abstract boolean isReadyForPull();

    /** Children given in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setRefreshing(boolean refreshing) {
        // A call made while already refreshing does nothing, so the listener is called once per
        // refresh.
        if (refreshing && !this.refreshing) {
            this.refreshing = true;
            setHeader(headerHeight, R.string.pull_refreshing);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (!refreshing) {
            onRefreshComplete();
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        setHeader(0, R.string.pull_to_refresh);
    }

    private void setHeader(int height, int text) {
        header.setText(text);
        header.setVisibility(height == 0 ? GONE : VISIBLE);
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The drag is measured from the down point. Intercepting starts only when the finger moves
        // down more than the touch slop while the view shows its top and no refresh is running;
        // after that, the events go to onTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing && isReadyForPull()
                && event.getY() - downY > touchSlop) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When no pull has been intercepted, the touch is left for other views to handle.
        if (!pulling) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The header grows at half the finger's travel: a 200 px drag gives 100, which at
                // density 2 passes 96 and switches to the release text.
                pullDistance = (int) Math.max(0, (event.getY() - downY) / 2);
                setHeader(pullDistance, pullDistance >= headerHeight
                        ? R.string.pull_release : R.string.pull_to_refresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // Letting go short of the header height only collapses the header, without calling
                // the listener.
                if (pullDistance >= headerHeight) {
                    setRefreshing(true);
                } else {
                    onRefreshComplete();
                }
                pullDistance = 0;
                return true;
            default:
                return true;
        }
    }
}
