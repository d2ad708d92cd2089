package com.lanrevex.finance.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading and retry screens laid over a content container. While a state shows, the container's
 * other visible children are hidden; showContent brings them back.
 */
public class StateView extends FrameLayout {

    private int loadingResource;
    private int retryResource;
    private View loadingView;
    private View retryView;
    private List<View> hiddenViews = new ArrayList<View>();

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Adds a StateView filling parent and returns it; the content shows until a state is shown.
     */
    public static StateView inject(ViewGroup parent) {
        StateView stateView = new StateView(parent.getContext());
        parent.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void setLoadingResource(int layoutRes) {
        loadingResource = layoutRes;
    }

    public void setRetryResource(int layoutRes) {
        retryResource = layoutRes;
    }

    /**
     * Inflates the retry layout on first use, so its buttons can be wired before it shows.
     */
    public View getRetryView() {
        if (retryView == null) {
            retryView = inflateState(retryResource);
        }
        return retryView;
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = inflateState(loadingResource);
        }
        showState(loadingView);
    }

    public void showRetry() {
        showState(getRetryView());
    }

    public void showContent() {
        setVisibility(GONE);
        for (View view : hiddenViews) {
            view.setVisibility(VISIBLE);
        }
        hiddenViews.clear();
    }

    private View inflateState(int layoutRes) {
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    private void showState(View stateView) {
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != this && child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                hiddenViews.add(child);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == stateView ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
    }
}
