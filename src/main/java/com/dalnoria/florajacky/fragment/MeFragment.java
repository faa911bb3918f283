/*
 * Shows the signed-in user's account page. When the view is set up it requests the account data
 * and writes the first and last name into name_text. Each menu row opens WebAcitvity with a fixed
 * shop page passed under the "url" extra. The logout row clears the stored user through UserUtil,
 * opens LoginView and finishes the host activity. The reply arrives on the main thread, so it can
 * touch views directly. It also clears and refills data, so onInit must have created that list
 * before any reply comes in.
 */
package com.dalnoria.florajacky.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnoria.florajacky.R;
import com.dalnoria.florajacky.base.BaseFragment;
import com.dalnoria.florajacky.bean.AccountBean;
import com.dalnoria.florajacky.https.ApiService;
import com.dalnoria.florajacky.https.HttpUtil;
import com.dalnoria.florajacky.ui.LoginView;
import com.dalnoria.florajacky.ui.WebAcitvity;
import com.dalnoria.florajacky.utils.CommonUtil;
import com.dalnoria.florajacky.utils.RequestParamsUtil;
import com.dalnoria.florajacky.utils.ToastUtils;
import com.dalnoria.florajacky.utils.UserUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment {


    /**
     * Filled with the first and last name joined with no separator, so "Ann" and "Lee" show as
     * "AnnLee".
     */
    @BindView(R.id.name_text)
    TextView name_text;
    /**
     * Bound as a field as well as a click target; the other rows in OnClick are click targets
     * only.
     */
    @BindView(R.id.history_order)
    LinearLayout history_order;


    @Override
    protected int onSetContentView() {
        return R.layout.fragment_me;
    }

    @Override
    protected void onInitView(View view) {
        // Binding must come before getData, because a successful reply writes to name_text.
        ButterKnife.bind(this,view);
        getData();
    }

    /**
     * Holds the account entries from the latest successful reply. Each reply replaces the contents
     * rather than adding to them.
     */
    List<AccountBean.DataBeanX.DataBean> data;
    @Override
    protected void onInit(Bundle bundle) {
        data=new ArrayList<>();
    }
    /**
     * One handler serves all eleven listed ids and picks the action by the clicked view's id.
     */
    @OnClick({R.id.info_layout,R.id.collect_layout,R.id.address_layout,R.id.pwd_layout,R.id.history_order,
            R.id.return_record,R.id.transaction_layout,R.id.about_brand,R.id.contact_us,R.id.my_subscription,
    R.id.outlogin_layout})
    public void OnClick(View v){
        Intent intent;
        // Every case except logout builds the same kind of Intent and differs only in the "url"
        // extra that WebAcitvity receives. An id not listed here does nothing.
        switch (v.getId()){
            case R.id.info_layout:
                //个人资料
                intent=new Intent(getActivity(), WebAcitvity.class);
                intent.putExtra("url","https://www.shop.example/index.php?route=account/edit");
                startActivity(intent);
                break;
            case R.id.collect_layout:
                //收藏
                intent=new Intent(getActivity(), WebAcitvity.class);
                intent.putExtra("url","https://www.shop.example/index.php?route=account/wishlist");
                startActivity(intent);
                break;
            case R.id.address_layout:
                //地址
                intent=new Intent(getActivity(), WebAcitvity.class);
                intent.putExtra("url","https://www.shop.example/index.php?route=account/address");
                startActivity(intent);
                break;
            case R.id.pwd_layout:
                //修改密码
                intent=new Intent(getActivity(), WebAcitvity.class);
                intent.putExtra("url","https://www.shop.example/index.php?route=account/password");
                startActivity(intent);
                break;
            case R.id.history_order:
                //历史订单
                intent=new Intent(getActivity(), WebAcitvity.class);
                intent.putExtra("url","https://www.shop.example/index.php?route=account/order");
                startActivity(intent);
                break;
            case R.id.return_record:
                //退换货记录
                intent=new Intent(getActivity(), WebAcitvity.class);
                intent.putExtra("url","https://www.shop.example/index.php?route=account/return");
                startActivity(intent);
                break;
            case R.id.transaction_layout:
                //账户明细
                intent=new Intent(getActivity(), WebAcitvity.class);
                intent.putExtra("url","https://www.shop.example/index.php?route=account/transaction");
                startActivity(intent);
                break;
            case R.id.about_brand:
                //关于品牌
                intent=new Intent(getActivity(), WebAcitvity.class);
                intent.putExtra("url","https://www.shop.example/about_us");
                startActivity(intent);
                break;
            case R.id.contact_us:
                //联系我们
                intent=new Intent(getActivity(), WebAcitvity.class);
                intent.putExtra("url","https://www.shop.example/index.php?route=information/information&information_id=7");
                startActivity(intent);
                break;
            case R.id.my_subscription:
                //我的订阅
                intent=new Intent(getActivity(), WebAcitvity.class);
                intent.putExtra("url","https://www.shop.example/index.php?route=account/newsletter");
                startActivity(intent);
                break;
            case R.id.outlogin_layout:
                //退出
                UserUtil.cealUserBean();
                startActivity(new Intent(getContext(), LoginView.class));
                getActivity().finish();
                break;

        }
    }
    private void getData(){
        // The check's return value is not used here, and the request below is made either way.
        CommonUtil.isNetWorkConnected(getContext());
         // The request is built from HttpUtil's shared instance. It runs on the io scheduler and
         // its results are delivered on the main thread.
         HttpUtil.getInstance().create(ApiService.class)
                 .getUserAccount(RequestParamsUtil.getCommonParams("YOUR_API_KEY"))
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Observer<AccountBean>() {
                     @Override
                     public void onSubscribe(Disposable d) {
                         // The subscription is kept in the inherited disposables collection
                         // together with the fragment's other requests.
                         disposables.add(d);

                     }

                     @Override
                     public void onNext(AccountBean accountBean) {
                         // A status of "1" marks success. Any other status shows the server's
                         // message and leaves data and name_text unchanged.
                         if (accountBean.getStatus().equals("1")){
                             // Clearing first makes data mirror only the newest reply, so repeated
                             // loads never pile up duplicate entries.
                             data.clear();
                             data.addAll(accountBean.getData().getData());
                             name_text.setText(accountBean.getData().getFirstname()+accountBean.getData().getLastname());
                         }else{
                             ToastUtils.show(accountBean.getMsg());
                         }
                     }

                     @Override
                     public void onError(Throwable e) {
                         // The progress dialog is dismissed and the error's message is shown as a
                         // toast.
                         dismissProgressDailog();
                         ToastUtils.show(e.getMessage());
                     }

                     @Override
                     public void onComplete() {

                     }
                 });
    }
}
