/*
 * Binds SeachMapActivity's view fields and click handlers by id, and can release them again. The
 * constructor looks up each required view in the source, casts it to its field type and stores it
 * on the target. The exit icon and the confirm button also get debouncing listeners that call
 * onViewClicked. unbind reverses this once: it nulls the target's fields and both listeners, and a
 * second call throws.
 */
package com.zx.caohai.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.yinglan.scrolllayout.ScrollLayout;
import com.zx.caohai.R;
import com.zx.caohai.customview.ContentRecyclerView;

public class SeachMapActivity_ViewBinding implements Unbinder {
  private SeachMapActivity target;

  private View ivExitView;

  private View sbtSureView;

  @UiThread
  public SeachMapActivity_ViewBinding(SeachMapActivity target) {
    // With no explicit source, the activity's window decor view is searched, so the layout must
    // already be set for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeachMapActivity_ViewBinding(final SeachMapActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", SearchView.class);
    target.scrollDownLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'scrollDownLayout'", ScrollLayout.class);
    target.rlvAddress = Utils.findRequiredViewAsType(source, R.id.rlv_address, "field 'rlvAddress'", ContentRecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'ivExit' and method 'onViewClicked'");
    target.ivExit = Utils.castView(view, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    // The exit and confirm views are kept so that unbind can detach their listeners.
    ivExitView = view;
    // The debouncing listener ignores a tap that follows too closely on an earlier one, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbt_sure, "field 'sbtSure' and method 'onViewClicked'");
    target.sbtSure = Utils.castView(view, R.id.sbt_sure, "field 'sbtSure'", SuperButton.class);
    sbtSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeachMapActivity target = this.target;
    // Bindings can be cleared only once, and the target reference serves as the flag for that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.etSearch = null;
    target.scrollDownLayout = null;
    target.rlvAddress = null;
    target.root = null;
    target.ivExit = null;
    target.sbtSure = null;

    ivExitView.setOnClickListener(null);
    ivExitView = null;
    sbtSureView.setOnClickListener(null);
    sbtSureView = null;
  }
}
