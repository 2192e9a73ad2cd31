/*
 * Report form where the user picks a reason from a spinner, may add text, and submits through
 * ComplainPresenter, which calls getComplain so the screen closes. The chosen reason is copied
 * into tvInvist, and submit reads the reason from that label rather than from the spinner.
 * Submitting needs a stored mobile number; without one, the tap goes to
 * IntentUtils.setBundleIntent instead.
 */
package com.mimeno.video.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mimeno.video.R;
import com.mimeno.video.base.BaseActivity;
import com.mimeno.video.utils.DyouVideoCache;
import com.mimeno.video.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements ComplainListener{
    private Spinner spinner;
    private TextView tvCommit;
    private List<String> data_list;
    private ArrayAdapter<String> arr_adapter;
    private TextView tvInvist;
    private ImageView ivBack;
    private EditText edContent;
    private ComplainPresenter complainPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        spinner=findViewById(R.id.spinner);
        tvCommit=findViewById(R.id.tv_commit);
        tvInvist=findViewById(R.id.tv_invist);
        edContent=findViewById(R.id.ed_content);
        ivBack=findViewById(R.id.iv_back);
        complainPresenter=new ComplainPresenter(this,this);
        data_list = new ArrayList<>();
        // Index 0 is the placeholder prompt. On submit it counts as no reason chosen.
        data_list.add("下拉选择");
        data_list.add("内容暴力");
        data_list.add("内容无聊");
        data_list.add("内容涉黄");
        data_list.add("内容不健康");
        data_list.add("内容涉嫌反动");
        data_list.add("内容涉嫌侮辱他人");
        data_list.add("其它");
        // The label is preset to the second entry, but the spinner reports its initial selection
        // of position 0 once it is laid out, which normally resets the label to the placeholder.
        tvInvist.setText(data_list.get(1));
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arr_adapter);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportActivity.this.finish();
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data_list directly, which works because the adapter holds that
                // same list in the same order.
                tvInvist.setText(data_list.get(position));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason=tvInvist.getText().toString();
                String content=edContent.getText().toString();
                DyouVideoCache dyouVideoCache=new DyouVideoCache(ReportActivity.this);
                // Login is judged by the stored mobile number alone, not by a token.
                if(TextUtils.isEmpty(dyouVideoCache.getMobile())){
                    IntentUtils.getInstance().setBundleIntent(ReportActivity.this);
                }else {
                    // The form is refused only when both parts are missing. For example, the
                    // placeholder with typed text is sent with the placeholder string as the
                    // reason, and a real reason with empty text is also sent.
                    if((TextUtils.isEmpty(reason)||reason.equals(data_list.get(0)))&&TextUtils.isEmpty(content)){
                        Toast.makeText(ReportActivity.this,"请填写完整",Toast.LENGTH_SHORT).show();
                    }else {
                        // The screen stays open after submitting; closing it is left to
                        // getComplain.
                        complainPresenter.setComplain(reason,content);
                    }
                }
            }
        });

    }

    @Override
    public void getComplain() {
        finish();

    }
}
