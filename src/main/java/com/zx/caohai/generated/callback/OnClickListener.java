/*
 * Passes a view click to a shared Listener along with the fixed source id set at construction, so
 * one listener can tell which source was clicked.
 */
package com.zx.caohai.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId ) {
        mListener = listener;
        this.mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        mListener._internalCallbackOnClick(mSourceId , view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int index, android.view.View view);
    }

}
