/*
 * Wires AccountLoginFragment to views found in a source view. Each field is looked up by id with a
 * type check. Click listeners on close, pweye, login, login_foreget and mark all route to
 * onViewClicked. The clickable views are kept in fields so that unbind can strip their listeners,
 * clear every target field and detach from the fragment. The constructor runs at bind time and
 * unbind must run exactly once.
 */
package com.velvodor.activity.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvodor.R;

public class AccountLoginFragment_ViewBinding implements Unbinder {
	private AccountLoginFragment target;

	/**
	 * These fields hold the five clickable views only so that unbind can remove their listeners.
	 */
	private View view2131296345;
	private View view2131296607;
	private View view2131296534;
	private View view2131296536;
	private View view2131296545;

	public AccountLoginFragment_ViewBinding(final AccountLoginFragment target, View source) {
		this.target = target;

		View view;
		// A missing id or a view of the wrong class throws at bind time, naming the field in the
		// message.
		target.loginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'loginName'", EditText.class);
		view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
		target.close = Utils.castView(view, R.id.close, "field 'close'", LinearLayout.class);
		view2131296345 = view;
		// DebouncingOnClickListener suppresses rapid repeat clicks before handing the view to the
		// fragment's switch.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
		view = Utils.findRequiredView(source, R.id.pweye, "field 'pweye' and method 'onViewClicked'");
		target.pweye = Utils.castView(view, R.id.pweye, "field 'pweye'", ImageView.class);
		view2131296607 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// llPweye and gxImageView get no listener here. The fragment sets the gx_iv listener
		// itself in initData.
		target.llPweye = Utils.findRequiredViewAsType(source, R.id.ll_pweye, "field 'llPweye'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
		target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
		view2131296534 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.login_foreget, "field 'loginForeget' and method 'onViewClicked'");
		target.loginForeget = Utils.castView(view, R.id.login_foreget, "field 'loginForeget'", TextView.class);
		view2131296536 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.mark, "field 'mark' and method 'onViewClicked'");
		target.mark = Utils.castView(view, R.id.mark, "field 'mark'", TextView.class);
		view2131296545 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.gxImageView = Utils.findRequiredViewAsType(source, R.id.gx_iv, "field 'gxImageView'", ImageView.class);
	}

	@Override
	public void unbind() {
		AccountLoginFragment target = this.target;
		// target is nulled right after this check, so a second unbind hits the exception instead
		// of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.loginName = null;
		target.close = null;
		target.loginPassword = null;
		target.pweye = null;
		target.llPweye = null;
		target.login = null;
		target.loginForeget = null;
		target.mark = null;
		target.gxImageView = null;

		// Removing the listeners stops the views from holding a reference back to the fragment.
		view2131296345.setOnClickListener(null);
		view2131296345 = null;
		view2131296607.setOnClickListener(null);
		view2131296607 = null;
		view2131296534.setOnClickListener(null);
		view2131296534 = null;
		view2131296536.setOnClickListener(null);
		view2131296536 = null;
		view2131296545.setOnClickListener(null);
		view2131296545 = null;
	}
}
