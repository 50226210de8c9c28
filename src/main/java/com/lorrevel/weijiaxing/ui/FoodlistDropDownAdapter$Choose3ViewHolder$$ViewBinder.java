/*
 * Finds the four views of the price-range form row in the source and stores them into a
 * Choose3ViewHolder's fields. Each lookup fails at bind time if the id is missing or the view is
 * not of the field's type; unbind clears all four fields.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class FoodlistDropDownAdapter$Choose3ViewHolder$$ViewBinder<T extends FoodlistDropDownAdapter.Choose3ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.min_price, "field 'min_price'");
    target.min_price = finder.castView(view, R.id.min_price, "field 'min_price'");
    view = finder.findRequiredView(source, R.id.max_price, "field 'max_price'");
    target.max_price = finder.castView(view, R.id.max_price, "field 'max_price'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // The id choose3 fills the field linearLayout; the description string follows the field name,
    // not the id.
    view = finder.findRequiredView(source, R.id.choose3, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.choose3, "field 'linearLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's hold on the views, so bind must run again before the
    // holder is used.
    target.min_price = null;
    target.max_price = null;
    target.submit = null;
    target.linearLayout = null;
  }
}
