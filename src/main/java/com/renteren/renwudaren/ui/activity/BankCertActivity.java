/*
 * Collects a card number and runs one of two server flows, chosen by the "isBind" extra: binding a
 * bank card or authenticating a credit card. A commit click checks the number's length and then
 * asks the presenter for a task link. The first result, of the task-link type, triggers a bind or
 * authenticate request built from the typed number and the stored login name. The second result,
 * of any other type, either reports success and closes the screen or shows the server message. The
 * isBind flag is read once in onCreate and picks both the toolbar title and the request that is
 * sent.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dto.BankParam;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;

public class BankCertActivity extends MvpActivity implements MainView {

    @BindView(R.id.et_card_number)
    EditText et_card_number;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.name)
    TextView name;
    /**
     * False unless the launching intent carries isBind set to true, so missing extras leave the
     * screen in authenticate mode.
     */
    private boolean isBind;

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_authentication_bank);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null){
            isBind = getIntent().getExtras().getBoolean("isBind");
        }
        if (!isBind){
            initToolbar("信用卡认证");
        }else {
            initToolbar("绑定银行卡");
        }
        // The name and tel fields show values from the shared BaseService user info, which must
        // already be set when this screen opens.
        name.setText(BaseService.getInstance().userInfo.getUserName());
        tel.setText(BaseService.getInstance().userInfo.getLoginname());
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object obj) {
        // The type is read by serializing obj back to JSON, so this works for any result that has
        // a "type" field; obj is then cast to NormalBean, so every result routed here must be one.
        int type = new JsonParser().parse(new Gson().toJson(obj)).getAsJsonObject().get("type").getAsInt();
        NormalBean normalBean= (NormalBean) obj;
        // Step one: a task link with status 0 sends the real request, and its reply comes back
        // through this same method under a different type.
        if(type == MainPresenter.TYPE_TASK_LINK){
            if (normalBean.getStatus() == 0) {
                BankParam bankParam = new BankParam();
                // The card number is sent as typed, spaces included; only the length check strips
                // them.
                bankParam.bankCardNo = et_card_number.getText().toString();
                bankParam.mobile = BaseService.getInstance().userInfo.getLoginname();
                if (isBind){
                    ((MainPresenter) presenter).bindBankCard(this, bankParam);
                }else {
                    ((MainPresenter) presenter).authenticateBank(this, bankParam);
                }
            } else {
                showToastMessage(normalBean.getMessage()+","+normalBean.getDetails());
            }
        }else {
            // Step two: any result that is not a task link is treated as the bind or authenticate
            // reply.
            if (normalBean.getStatus() == 0) {
                if (isBind)
                    ToastUtil.showShortToast(this,"绑定成功");
                else
                    ToastUtil.showShortToast(this,"认证成功");
                finish();
            } else {
                ToastUtil.showShortToast(this,normalBean.getMessage()+","+normalBean.getDetails());
            }
        }

    }

    @Override
    public void showError(String error) {
        ToastUtil.showShortToast(this,error);
    }

    @OnClick(R.id.rl_commit)
    public void onClick() {
        // isClickIntervalPassed is inherited; a false result drops the click.
        if (!isClickIntervalPassed())return;
        // Example: "6222 0212 3456 78" has 14 characters once spaces are removed and is rejected,
        // while 15 or more passes. Only the length is checked, not which characters are used.
        if(et_card_number.getText().toString().replaceAll(" ","").length()<15){
            ToastUtil.showShortToast(this,"请输入正确信用卡卡号！");
            return;
        }
        ((MainPresenter) presenter).loadTaskLink("creditcardAuthentication", this);
    }
}
