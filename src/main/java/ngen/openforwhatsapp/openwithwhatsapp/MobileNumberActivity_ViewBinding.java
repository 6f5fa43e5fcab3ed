/*
 * ButterKnife binding for MobileNumberActivity. It assigns the country picker, the three text
 * inputs, the two checkboxes and two labels to the activity's eight fields. It also routes clicks
 * on the open-chat text and the cancel icon to onViewClicked. unbind nulls all eight fields and
 * detaches both listeners.
 */
package ngen.openforwhatsapp.openwithwhatsapp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;

import openforwhatsapp.openwithwhatsapp.whatsme.openinwhatsapp.R;

public class MobileNumberActivity_ViewBinding implements Unbinder {
  private MobileNumberActivity target;

  private View openChatView;

  private View cancelView;

  public MobileNumberActivity_ViewBinding(final MobileNumberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout mismatch fails during onCreate.
    target.countryPicker = Utils.findRequiredViewAsType(source, R.id.countryPicker, "field 'countryPicker'", CountryCodePicker.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edtNumber, "field 'edtNumber'", EditText.class);
    target.ckSave = Utils.findRequiredViewAsType(source, R.id.ckSave, "field 'ckSave'", CheckBox.class);
    target.chkMessage = Utils.findRequiredViewAsType(source, R.id.chkMessage, "field 'chkMessage'", CheckBox.class);
    target.edtMessage = Utils.findRequiredViewAsType(source, R.id.edtMessage, "field 'edtMessage'", EditText.class);
    // txtOpenChat is both a field and a click target, so it is found once as a plain View and then
    // cast. The untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.txtOpenChat, "field 'txtOpenChat' and method 'onViewClicked'");
    target.txtOpenChat = Utils.castView(view, R.id.txtOpenChat, "field 'txtOpenChat'", TextView.class);
    openChatView = view;
    // The debouncing listener ignores clicks until the first has been handled, so a double tap on
    // open chat runs the open logic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // txtCountry is bound to a field but gets no click listener.
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txtCountry, "field 'txtCountry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivCancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MobileNumberActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryPicker = null;
    target.edtName = null;
    target.edtNumber = null;
    target.ckSave = null;
    target.chkMessage = null;
    target.edtMessage = null;
    target.txtOpenChat = null;
    target.txtCountry = null;

    // Detaching the listeners drops the views' references back to the activity.
    openChatView.setOnClickListener(null);
    openChatView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
