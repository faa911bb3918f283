/*
 * Collects five registration fields, checks that none is empty, and submits them to the register
 * endpoint through RxJava. The network call runs on the io scheduler and the reply is handled on
 * the main thread. ButterKnife fills the message list in onInitView, so registerOnClick depends on
 * that bind having run. A successful reply replaces the stored user with the returned one and
 * finishes the host activity, starting MainActivity first when no instance of it is recorded.
 * Failures only show a toast.
 */
package com.dalnoria.florajacky.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoria.florajacky.R;
import com.dalnoria.florajacky.base.BaseFragment;
import com.dalnoria.florajacky.bean.BaseBean;
import com.dalnoria.florajacky.bean.UserBean;
import com.dalnoria.florajacky.https.ApiService;
import com.dalnoria.florajacky.https.HttpUtil;
import com.dalnoria.florajacky.ui.MainActivity;
import com.dalnoria.florajacky.utils.CommonUtil;
import com.dalnoria.florajacky.utils.RequestParamsUtil;
import com.dalnoria.florajacky.utils.ToastUtils;
import com.dalnoria.florajacky.utils.UserUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/***
 * 注册fragment
 *
 */
public class RegisterFragment extends BaseFragment {

    /**
     * Order matters: indices 0 to 4 are user, name, email, phone and password, and registerOnClick
     * passes them to getRegister in that order.
     */
    @BindViews({R.id.user_edit, R.id.name_edit, R.id.email_edit, R.id.phone_edit, R.id.pwd_edit})
    List<EditText> message;

    @Override
    protected int onSetContentView() {
        return R.layout.fragment_register;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitView(View rootView) {
        ButterKnife.bind(this,rootView);
    }

    @OnClick(R.id.register_btn)
    public void registerOnClick() {
        boolean isEmpty = false;
        // Any field with empty text sets the flag. Text made only of spaces is not empty, so it
        // passes.
        for (int i = 0; i < message.size(); i++) {
            if (message.get(i).getText().toString().equals("")) {
                isEmpty = true;
            }
        }
        if (isEmpty) {
            ToastUtils.show("請填寫完成註冊信息");
            return;
        }

        showProgressDailog();
        CommonUtil.isNetWorkConnected(getContext());
        HttpUtil.getInstance().create(ApiService.class).getRegister(message.get(0).getText().toString(), message.get(1).getText().toString(),
                message.get(2).getText().toString(), message.get(3).getText().toString(),
                message.get(4).getText().toString(), RequestParamsUtil.getOutLoginParams("@register$#"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<UserBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Collected in the inherited disposables container along with the fragment's other
                // subscriptions.
                disposables.add(d);
            }

            @Override
            public void onNext(BaseBean<UserBean> bean) {
                dismissProgressDailog();
                // Status "1" is the only success value; any other status shows the server's msg
                // text.
                if (bean.getStatus().equals("1")) {
                    UserUtil.cealUserBean();
                    UserUtil.setUserBean(bean.getData());
                    // MainActivity is started only when its static instance is null, so a second
                    // one is not opened while one is recorded. The host activity is finished
                    // either way.
                    if (MainActivity.instance == null)
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                } else
                    ToastUtils.show(bean.getMsg());

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDailog();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
