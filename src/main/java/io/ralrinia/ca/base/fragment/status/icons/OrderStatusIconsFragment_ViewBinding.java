/*
 * Looks up twelve views in an inflated layout and stores them on the given
 * OrderStatusIconsFragment, then clears them again in unbind. The constructor must get a root view
 * that already holds every listed id. ButterKnife's Utils throws an exception naming the field
 * when an id is missing or the view has another type. The views form left, middle, right and
 * delivered icon stages, each with a label, plus three connecting line views. unbind works once:
 * the first call drops the target and nulls all twelve fields, and any later call throws.
 */
package io.ralrinia.ca.base.fragment.status.icons;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.compass_canada.boost.R;

public final class OrderStatusIconsFragment_ViewBinding implements Unbinder {
  public OrderStatusIconsFragment target;

  public OrderStatusIconsFragment_ViewBinding(OrderStatusIconsFragment target,
      View source) {
    this.target = target;

    target.leftImageLabel = Utils.findRequiredViewAsType(source, R.id.text_view_left_image_label, "field 'leftImageLabel'", AppCompatTextView.class);
    target.middleImageLabel = Utils.findRequiredViewAsType(source, R.id.text_view_middle_image_label, "field 'middleImageLabel'", AppCompatTextView.class);
    target.rightImageLabel = Utils.findRequiredViewAsType(source, R.id.text_view_right_image_label, "field 'rightImageLabel'", AppCompatTextView.class);
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.image_view_left, "field 'leftImageView'", ImageView.class);
    target.middleImageView = Utils.findRequiredViewAsType(source, R.id.image_view_middle, "field 'middleImageView'", ImageView.class);
    target.rightImageView = Utils.findRequiredViewAsType(source, R.id.image_view_right, "field 'rightImageView'", ImageView.class);
    // The connecting lines are fetched with findRequiredView and no type, so these fields hold
    // plain View objects and only a missing id can fail here.
    target.leftToMiddleLineView = Utils.findRequiredView(source, R.id.view_left_middle_line, "field 'leftToMiddleLineView'");
    target.middleToRightLineView = Utils.findRequiredView(source, R.id.view_middle_right_line, "field 'middleToRightLineView'");
    target.deliveredImageLabel = Utils.findRequiredViewAsType(source, R.id.text_view_delivered_label, "field 'deliveredImageLabel'", AppCompatTextView.class);
    target.deliveredImageView = Utils.findRequiredViewAsType(source, R.id.image_view_delivered, "field 'deliveredImageView'", ImageView.class);
    target.middleToDeliveredLineView = Utils.findRequiredView(source, R.id.view_delivered_right_line, "field 'middleToDeliveredLineView'");
    target.viewDeliveredLayout = Utils.findRequiredViewAsType(source, R.id.view_delivered_layout, "field 'viewDeliveredLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderStatusIconsFragment target = this.target;
    // Because target is nulled just after this check, a repeated unbind lands here and throws
    // instead of nulling fields on an object that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImageLabel = null;
    target.middleImageLabel = null;
    target.rightImageLabel = null;
    target.leftImageView = null;
    target.middleImageView = null;
    target.rightImageView = null;
    target.leftToMiddleLineView = null;
    target.middleToRightLineView = null;
    target.deliveredImageLabel = null;
    target.deliveredImageView = null;
    target.middleToDeliveredLineView = null;
    target.viewDeliveredLayout = null;
  }
}
