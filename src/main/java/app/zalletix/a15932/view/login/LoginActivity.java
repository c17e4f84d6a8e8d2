/*
 * Reads the mobile number and password from two fields and sends them to the login model work when
 * the button is tapped. On success it finishes with RESULT_OK; otherwise it shows the server's
 * message, or a fixed fallback, in the error text. The activity keeps no session state itself, so
 * a caller started for result learns the outcome only through the result code.
 */
package app.zalletix.a15932.view.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.u1city.module.base.BaseActivity;
import com.u1city.module.common.JsonResult;

import app.zalletix.a15932.R;
import app.zalletix.a15932.model.modelWork.login.LoginModelWork;

/**
 * Sign-in with mobile number and password; closes with RESULT_OK once the session is set.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Operation code passed to the login call for sign-in by password.
     */
    private static final int OPERATION_PASSWORD = 0;

    private EditText nameEdit;
    private EditText pwdEdit;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        nameEdit = (EditText) findViewById(R.id.login_name_et);
        pwdEdit = (EditText) findViewById(R.id.login_pwd_et);
        errorView = (TextView) findViewById(R.id.login_error_tv);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Clears the previous error first so a stale message does not linger while the new request
     * runs. The name is trimmed but the password is sent as typed, so spaces in a password are
     * kept.
     */
    private void login() {
        errorView.setText("");
        new LoginModelWork().login(this, nameEdit.getText().toString().trim(), pwdEdit.getText().toString(), OPERATION_PASSWORD,
                "", "", "", new LoginModelWork.Listener() {
                    @Override
                    public void success(JsonResult result) {
                        // RESULT_OK is set before finish so the caller's onActivityResult receives
                        // it.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void error(JsonResult error) {
                        // A null error, or one without a message, falls back to the login_failed
                        // string.
                        String message = error != null ? error.getMessage() : null;
                        errorView.setText(TextUtils.isEmpty(message) ? getString(R.string.login_failed) : message);
                    }
                });
    }
}
