/*
 * Looks up each view the holder uses in its item layout and assigns it to the matching holder
 * field; unbind later clears them again. Each lookup throws when the id is missing or the view has
 * another type, and the exception message names the field.
 */
package com.norvivel.live.viewholder.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvivel.live.R;
import com.norvivel.live.view.SampleCoverVideo;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps the holder until unbind; ButterKnife.bind in the holder's constructor uses this class to
 * fill the fields.
 */
public class RecyclerItemNormalHolder_ViewBinding implements Unbinder {
  private RecyclerItemNormalHolder target;

  public RecyclerItemNormalHolder_ViewBinding(RecyclerItemNormalHolder target, View source) {
    this.target = target;

    // Ids and view types must match the holder's @BindView declarations, or the lookup throws
    // while the holder is being constructed.
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.fl_user = Utils.findRequiredViewAsType(source, R.id.fl_user, "field 'fl_user'", FrameLayout.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'gsyVideoPlayer'", SampleCoverVideo.class);
    target.iv_friend = Utils.findRequiredViewAsType(source, R.id.iv_friend, "field 'iv_friend'", ImageView.class);
    target.iv_call = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'iv_call'", ImageView.class);
    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.v_point = Utils.findRequiredViewAsType(source, R.id.v_point, "field 'v_point'", TextView.class);
    target.fl_state = Utils.findRequiredViewAsType(source, R.id.fl_state, "field 'fl_state'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RecyclerItemNormalHolder target = this.target;
    // A second unbind throws, because the first one has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound field to null, so the holder keeps no references to the item's views once
    // it has been unbound.
    target.iv_more = null;
    target.fl_user = null;
    target.tv_nickname = null;
    target.tv_country = null;
    target.iv_avatar = null;
    target.gsyVideoPlayer = null;
    target.iv_friend = null;
    target.iv_call = null;
    target.iv_message = null;
    target.tv_status = null;
    target.v_point = null;
    target.fl_state = null;
  }
}
