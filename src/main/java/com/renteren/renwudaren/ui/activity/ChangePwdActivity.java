/*
 * Changes the account password in a single submit. The three fields are trimmed and checked for
 * presence, and both new entries are checked against the password pattern and must match. Only
 * then does the presenter send the old and new passwords, with the stored phone number as the
 * username. A status-0 reply shows success and closes the screen; any other status or an error
 * shows a toast and keeps the screen open for another try.
 */
package com.renteren.renwudaren.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renteren.renwudaren.R;
import com.renteren.renwudaren.base.util.PatternMatch;
import com.renteren.renwudaren.base.util.ToastUtil;
import com.renteren.renwudaren.model.dao.NormalBean;
import com.renteren.renwudaren.model.dto.ChangeParam;
import com.renteren.renwudaren.mvp.BasePresenter;
import com.renteren.renwudaren.mvp.MvpActivity;
import com.renteren.renwudaren.net.MainPresenter;
import com.renteren.renwudaren.net.MainView;
import com.renteren.renwudaren.service.BaseService;

import java.util.concurrent.ArrayBlockingQueue;

public class ChangePwdActivity extends MvpActivity implements MainView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_double)
    EditText etNewDouble;

    @Override
    protected BasePresenter createPresenter() {

        return createMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_change_pwd);
        ButterKnife.bind(this);
        initToolbar("修改密码");
    }

    protected MainPresenter createMainPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showResult(Object obj) {
        NormalBean normalBean = (NormalBean) obj;
        if (normalBean.getStatus() == 0) {
            ToastUtil.showShortToast(this,"修改成功");
            finish();
        } else {
            ToastUtil.showShortToast(this,normalBean.getMessage()+","+normalBean.getDetails());
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.showShortToast(this,error);
    }

    /**
     * One handler serves the listed ids, and only the change button is wired to it.
     */
    @OnClick({R.id.btn_change,})
    public void onClick(View view ) {
        switch (view.getId()){
            case R.id.btn_change:
                submitChange();
                break;
        }
    }

    private void submitChange() {
        // Trimming drops leading and trailing spaces from every password before it is validated
        // and sent.
        String oldpwd = etOldPwd.getText().toString().trim();
        String newpwd = etNewPwd.getText().toString().trim();
        String newdouble = etNewDouble.getText().toString().trim();
        // A fresh queue on each submit keeps checks from earlier submits from piling up; its
        // capacity of 4 fits the three items added here.
        validationQueue = new ArrayBlockingQueue<>(4);
        addValidationItem("请输入原密码", oldpwd);
        addValidationItem("请输入新密码", newpwd);
        addValidationItem("请输入重复密码", newdouble);
        // validateInputs is inherited; a false result stops the submit, and any message is handled
        // there.
        if (!validateInputs()) return;

        // Both new entries are format-checked so each gets its own message, and both format checks
        // run before the equality check.
        boolean matchPwd = PatternMatch.getInstance().isValidPassword(newpwd);
        boolean matchPwd2 = PatternMatch.getInstance().isValidPassword(newdouble);
        //校验两次输入的密码格式，不合格则返回，Toast弹出对应信息
        if (!matchPwd) {
            Toast.makeText(this, "你输入的密码格式有误", Toast.LENGTH_LONG).show();
            return;
        }
        if (!matchPwd2) {
            Toast.makeText(this, "你输入重复密码格式有误", Toast.LENGTH_LONG).show();
            return;
        }
        //判断两次密码是否一致
        if (!newdouble.equals(newpwd)) {
            Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_LONG).show();
            return;
        }
        ChangeParam changeParam = new ChangeParam();
        changeParam.setOldPwd(oldpwd);
        changeParam.setNewPwd(newpwd);
        // The username is the phone number held by BaseService, not a value typed on this screen.
        changeParam.setUsername(BaseService.getInstance().phone);
        ((MainPresenter) presenter).changePassword(changeParam, this);
    }

}
