/*
 * Drives the phone-number registration screen: the user enters a phone number, password and
 * verification code, and submitting runs a chain of checks before calling
 * registerRequest.registerByPhone. The submit button is enabled only while all three fields are
 * non-empty. The send-code button checks the phone number and then opens PhoneConfirmDialog with
 * it. RegisterPhoneListener is registered in onCreate and unregistered in onDestroy. canSendCode
 * and handler are shared with helper classes, and enableSendCode uses both to allow a new code
 * request.
 */
package com.eldanex.guachat.ui.personal;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.util.LengthInputFilter;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.widget.PhoneConfirmDialog;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.widget.GEditText;

import java.util.concurrent.atomic.AtomicBoolean;

public class RegisterPhoneFragment extends RegisterBaseFragment implements TextWatcher, View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    private GEditText phoneInput;
    private GEditText passwordInput;
    private GEditText codeInput;
    private Button submitButton;
    private View agreementView;
    private CheckBox agreementCheckBox;
    private TextView agreementText;
    Button sendCodeButton;
    private CheckBox showPasswordCheckBox;
    private RegisterPhoneListener phoneListener;
    /**
     * Created at field initialisation, so it is bound to the looper of the thread that constructs
     * the fragment; enableSendCode posts the button refresh through it.
     */
    Handler handler = new Handler();
    /**
     * Starts true, so a code can be requested at once; enableSendCode sets it back to true.
     */
    final AtomicBoolean canSendCode = new AtomicBoolean(true);

    // Allows a new code request again and refreshes the send button on the UI thread.
    static void enableSendCode(RegisterPhoneFragment fragment) {
        // The flag is set before the post, so it is already true by the time SendCodeResetRunnable
        // runs.
        fragment.canSendCode.set(true);
        fragment.handler.post(new SendCodeResetRunnable(fragment));
    }

    public static RegisterPhoneFragment newInstance(){
        return  new RegisterPhoneFragment();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // All three inputs share this watcher, so the state is recomputed from every field rather
        // than from s. For example, phone "13800000000", password "" and code "1234" leave the
        // button disabled. Only emptiness is checked here; format and length are checked on
        // submit.
        boolean hasContent = !TextUtils.isEmpty(phoneInput.getText().toString())
                && !TextUtils.isEmpty(passwordInput.getText().toString())
                && !TextUtils.isEmpty(codeInput.getText().toString());
        submitButton.setEnabled(hasContent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes from the XML are not applied.
        View root = inflater.inflate(R.layout.register_view, null);
        agreementView = root.findViewById(R.id.agreement_layout);
        phoneInput = (GEditText)root.findViewById(R.id.input_phone);
        passwordInput = (GEditText)root.findViewById(R.id.input_password);
        codeInput = (GEditText)root.findViewById(R.id.input_code);
        showPasswordCheckBox = (CheckBox)root.findViewById(R.id.show_password);
        sendCodeButton = (Button)root.findViewById(R.id.btn_code);
        agreementText = (TextView)root.findViewById(R.id.coin_agreement);
        agreementCheckBox = (CheckBox)root.findViewById(R.id.checkbox_agreement);
        submitButton = (Button)root.findViewById(R.id.btn_register);
        agreementText.setText(buildAgreementText());
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        
        showPasswordCheckBox.setOnCheckedChangeListener(this);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The phone field is capped through LengthInputFilter with 11, matching the length limit
        // used for phone numbers here.
        phoneInput.setFilters(new InputFilter[]{new LengthInputFilter(11)});
        phoneInput.addTextChangedListener(this);
        // PasswordLengthFilter receives the fragment itself.
        passwordInput.setFilters(new InputFilter[]{new PasswordLengthFilter(this)});
        passwordInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);
        return root;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.show_password:
            setPasswordVisible(passwordInput, isChecked);
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_code:
            // Emptiness is tested before format so that each case gets its own toast.
            if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                showToast(R.string.input_phone);
            } else if (!NetUtils.isValidPhone(phoneInput.getText().toString())) {
                showToast(R.string.phone_format);
            } else {
                PhoneConfirmDialog dialog = new PhoneConfirmDialog(getActivity(), phoneInput.getText().toString());
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
            break;
        case R.id.btn_register:
            // The checks run in order, and the first failure stops the request. An empty phone
            // fails silently with no toast, a bad format shows phone_format, and a password length
            // outside 6..16 shows password_length_hint (5 fails, 16 passes). An unchecked
            // agreement shows phone_agreement. The code field is not checked here, because the
            // button is enabled only when it is non-empty.
            boolean doRegister = true;
            if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                doRegister = false;
            }
            else{
                if(!NetUtils.isValidPhone(phoneInput.getText().toString())){
                    showToast(R.string.phone_format);
                    doRegister = false;
                }else{
                    int length = passwordInput.getText().toString().length();
                    
                    if(length < 6 || length > 16){
                        showToast(R.string.password_length_hint);
                        doRegister = false;
                    }else{
                        if(!agreementCheckBox.isChecked()){
                                
                            showToast(R.string.phone_agreement);
                            doRegister = false;
                        }else{//通过校验
                            // A true result from checkPassword cancels the request.
                            if(checkPassword(passwordInput)){
                                doRegister = false;
                            }
                            
                        }
                        
                    }
                    
                }
            }
            if(doRegister){
                UmengStats.onEventWithLabel(getActivity(), "userRegister", "手机注册");
                registerRequest.registerByPhone(phoneInput.getText().toString(), codeInput.getText().toString(), passwordInput.getText().toString());
                ScreenUtils.setLoading(getActivity(), false);
            }
            
            break;
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tied to the fragment's lifetime rather than its view's, so the listener survives view
        // recreation until onDestroy.
        phoneListener = new RegisterPhoneListener(this);
        registerListener(phoneListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterListener(phoneListener);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final boolean onTouchOutside(MotionEvent event) {
        // Only ACTION_DOWN is handled. If the touch is outside all three input rectangles, the
        // keyboard is hidden and focus moves to agreementView, so no input keeps focus. The method
        // always returns false, so the event is never consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            Rect rect1 = new Rect();
            Rect rect2 = new Rect();
            Rect rect3 = new Rect();
            phoneInput.getGlobalVisibleRect(rect1);
            passwordInput.getGlobalVisibleRect(rect2);
            codeInput.getGlobalVisibleRect(rect3);
            if (!rect1.contains((int) x, (int) y) && !rect2.contains((int) x, (int) y) && !rect3.contains((int) x, (int) y)) {
                NetUtils.hideKeyboard(phoneInput, getActivity());
                phoneInput.clearFocus();
                passwordInput.clearFocus();
                codeInput.clearFocus();
                agreementView.requestFocus();
            }
        }
        return false;
    }
}
