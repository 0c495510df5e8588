/*
 * A debug screen that switches the app between eight numbered environments. initView binds the
 * radio buttons, then initDebug wires a listener that maps the checked button to envConfig. It
 * then restores the saved choice from PreferUtil under the key "envConfig". Pressing OK stores the
 * selection, calls HttpUtil's changeHost and closes the screen.
 */
package com.ixvodor.hichat88.function;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.utils.PreferUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.network.HttpUtil;

// 调试页面
public class TestActivity extends BaseActivity {

    RadioGroup rgEvCheck;
    RadioButton rb1, rb2, rb3, rb4, rb5, rb6, rb7, rb8;
    TextView vOk;

    /**
     * Holds the selected environment, 1 to 8. It stays 0 until a button is checked, either by the
     * user or by the restore step in initDebug.
     */
    private int envConfig;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_develop);
        getTitleBar().setTitle("切换环境");
        initView();
        // Must come after initView, because initDebug uses the views that initView looks up.
        initDebug();
    }

    private void initView() {
        rgEvCheck = findViewById(R.id.rg_check);
        rb1 = findViewById(R.id.rb1);
        rb2 = findViewById(R.id.rb2);
        rb3 = findViewById(R.id.rb3);
        rb4 = findViewById(R.id.rb4);
        rb5 = findViewById(R.id.rb5);
        rb6 = findViewById(R.id.rb6);
        rb7 = findViewById(R.id.rb7);
        rb8 = findViewById(R.id.rb8);
        vOk = findViewById(R.id.tv_ok);
    }

    private void initDebug() {
        // The listener is attached before the saved choice is restored, so the setChecked call
        // below also fires it. That way envConfig starts out equal to the stored value; for
        // example, a stored 3 checks rb3 and sets envConfig to 3.
        rgEvCheck.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb1:
                    envConfig = 1;
                    break;
                case R.id.rb2:
                    envConfig = 2;
                    break;
                case R.id.rb3:
                    envConfig = 3;
                    break;
                case R.id.rb4:
                    envConfig = 4;
                    break;
                case R.id.rb5:
                    envConfig = 5;
                    break;
                case R.id.rb6:
                    envConfig = 6;
                    break;
                case R.id.rb7:
                    envConfig = 7;
                    break;
                case R.id.rb8:
                    envConfig = 8;
                    break;
                default:
                    break;
            }
        });
        // Falls back to 8 when nothing has been saved. A stored value outside 1 to 8 checks no
        // button, which leaves envConfig at 0.
        int evnType = PreferUtil.getInt("envConfig",8);
        if (evnType == 1) {
            rb1.setChecked(true);
        } else if (evnType == 2) {
            rb2.setChecked(true);
        } else if (evnType == 3) {
            rb3.setChecked(true);
        } else if (evnType == 4) {
            rb4.setChecked(true);
        } else if (evnType == 5) {
            rb5.setChecked(true);
        } else if (evnType == 6) {
            rb6.setChecked(true);
        } else if (evnType == 7) {
            rb7.setChecked(true);
        } else if (evnType == 8) {
            rb8.setChecked(true);
        }
        vOk.setOnClickListener(v -> {
            // The choice is written to preferences first, then changeHost runs, and only then does
            // the activity finish.
            PreferUtil.putInt("envConfig", envConfig);
            HttpUtil.getInstance().changeHost();
            finish();
        });
    }
}
