/*
 * Login screen: ButterKnife binds the email and password fields when the view is created, and one
 * click handler either starts a login or opens the password-recovery page in WebAcitvity. Login
 * sends both fields through ApiService on an IO thread and handles the UserBean reply on the main
 * thread. On status "1" it stores the user in UserUtil and moves to MainActivity; otherwise it
 * toasts the server's message. The request's Disposable joins the base class's set, so it is
 * cleared with the view.
 */
package com.dalnoria.florajacky.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoria.florajacky.R;
import com.dalnoria.florajacky.base.BaseFragment;
import com.dalnoria.florajacky.bean.UserBean;
import com.dalnoria.florajacky.https.ApiService;
import com.dalnoria.florajacky.https.HttpUtil;
import com.dalnoria.florajacky.ui.MainActivity;
import com.dalnoria.florajacky.ui.WebAcitvity;
import com.dalnoria.florajacky.utils.CommonUtil;
import com.dalnoria.florajacky.utils.RequestParamsUtil;
import com.dalnoria.florajacky.utils.ToastUtils;
import com.dalnoria.florajacky.utils.UserUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginFragment extends BaseFragment {
    @BindView(R.id.email_edit)
    EditText etEmail;
    @BindView(R.id.pwd_edit)
    EditText etPwd;

    @Override
    protected int onSetContentView() {
        return R.layout.fragment_login;
    }

    @Override
    protected void onInitView(View view) {
        // Binding in onInitView fills etEmail and etPwd before any click can reach login().
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

    }

    @OnClick({R.id.login_btn, R.id.forgot_password_text})
    public void loginOnClick(View view) {
        // Both bound ids share this handler; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.login_btn:
                login();
                break;
            case R.id.forgot_password_text:
                Intent intent = new Intent(getContext(), WebAcitvity.class);
                // WebAcitvity reads the page address from the "url" extra.
                intent.putExtra("url", "http://www.shop.example/index.php?route=account/forgotten");
                startActivity(intent);
                break;
        }
    }

    private void login() {
        final String email = etEmail.getText().toString();
        String pwd = etPwd.getText().toString();
        // Only exactly empty strings are rejected, so input made only of spaces is still sent.
        if (!email.equals("") && !pwd.equals("")) {
            // The dialog goes up before the request, and both onNext and onError take it down.
            showProgressDailog();
            CommonUtil.isNetWorkConnected(getContext());
            // subscribeOn runs the network call on the IO pool, and observeOn delivers callbacks
            // on the main thread, where the dialog, toasts and startActivity must run.
            HttpUtil.getInstance().create(ApiService.class)
                    .getLogin(email, pwd, RequestParamsUtil.getOutLoginParams("@!login$#"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<UserBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registering the Disposable lets onDestroyView cancel the request, so
                            // onNext does not run after the view is gone.
                            disposables.add(d);

                        }

                        @Override
                        public void onNext(UserBean bean) {
                            dismissProgressDailog();
                            // Only the status string "1" counts as success; any other status shows
                            // bean.getMsg().
                            if (bean.getStatus().equals("1")) {
                                // The previously stored user is cleared before the new bean is
                                // saved.
                                UserUtil.cealUserBean();
                                UserUtil.setUserBean(bean);
                                Log.d("devlog12", bean.getData().getCustomer_id());
                                Log.d("devlog12", "222222222");
                                Log.d("devlog13", UserUtil.getUserBean().getData().getCustomer_id());
                                // Finishing the host activity after starting MainActivity means
                                // back does not return to the login screen.
                                startActivity(new Intent(getActivity(), MainActivity.class));
                                getActivity().finish();
                            } else {
                                ToastUtils.show(bean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The dialog is dismissed first so a failed request does not leave it
                            // on screen.
                            dismissProgressDailog();
                            ToastUtils.show(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            ToastUtils.show("賬號或密碼不能為空");
        }
    }
}
