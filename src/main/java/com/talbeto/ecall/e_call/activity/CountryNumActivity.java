/*
 * Shows a searchable list of country dialling codes, grouped under letter headers, and returns the
 * chosen code to the calling screen. onCreate loads every row through the country database DAO.
 * preOperation then builds mHeaderList, a map from list position to initial letter, which the
 * floating header decoration, the side index bar and letter-jump scrolling all read. Each search
 * text, debounced by 500 ms, runs a wildcard name query, rebuilds the headers and refreshes the
 * adapter and index bar. fetchData must run before initView, because initView hands
 * mCountryNumList and mHeaderList to the adapter and the decoration.
 */
package com.talbeto.ecall.e_call.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.adapter.CountryNumListAdapter;
import com.talbeto.ecall.e_call.entity.CountryNum;
import com.talbeto.ecall.e_call.entity.CountryNumDatabase;
import com.talbeto.ecall.e_call.entity.IndexBar;
import com.talbeto.ecall.e_call.util.FloatingBarItemDecoration;
import com.talbeto.ecall.e_call.util.RxSearch;
import com.talbeto.ecall.e_call.util.SystemUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CountryNumActivity extends AppCompatActivity{
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private CountryNumListAdapter mAdapter;
    private List<CountryNum> mCountryNumList;
    /**
     * Maps the adapter position of each group's first row to that group's initial. Insertion order
     * is kept, so values() come out in list order for the index bar. preOperation clears and
     * refills this same instance, so the object given to the decoration in initView is the one
     * that gets updated.
     */
    private LinkedHashMap<Integer,String> mHeaderList;
    private View mLetterHintView;
    private PopupWindow mOperationInfoDialog;
    /**
     * Holds the latest search result. It starts empty and is replaced on each non-empty query.
     */
    List<CountryNum> mResults;
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_num);
        mResults = new ArrayList<>();
        // Must come first: initView reads mHeaderList and mCountryNumList, and both are still null
        // until fetchData runs.
        fetchData();
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_countrynum);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.addItemDecoration(new FloatingBarItemDecoration(this, mHeaderList));
        initAdapter();
        mRecyclerView.setAdapter(mAdapter);
        final IndexBar indexBar = (IndexBar) findViewById(R.id.ib_countyrnum);
        // Index bar letters are the header values in list order. For example, initials A, A, B, C
        // give headers {0:A, 2:B, 3:C} and a bar showing A, B, C.
        indexBar.setNavigators(new ArrayList<>(mHeaderList.values()));
        searchView = (SearchView) findViewById(R.id.sv_search);

        indexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                showLetterHintDialog(s);
                // Linear scan for the first header whose letter equals the touched one. If no
                // header matches, the list does not scroll. This match is case-sensitive, while
                // preOperation groups rows ignoring case.
                for (Integer pos: mHeaderList.keySet()) {
                    String value = mHeaderList.get(pos);
                    if (value.equals(s)) {
                        // An offset of 0 puts the header row at the very top of the RecyclerView.
                        mLayoutManager.scrollToPositionWithOffset(pos, 0);
                        return;
                    }
                }

            }

            @Override
            public void onTouchingStart(String s) {
                showLetterHintDialog(s);
            }

            @Override
            public void onTouchingEnd(String s) {
                hideLetterHintDialog();
            }
        });
        //修改APP的标题
        TextView title=(TextView)findViewById(R.id.tv_name);
        Intent intent=getIntent();
        String location=intent.getStringExtra("DATA");
        title.setText(location);

        // Debounce emits a query only after typing pauses for 500 ms. observeOn delivers each
        // query to the main thread, where the adapter and index bar are updated.
        RxSearch.fromSearchView(searchView)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    throwable.printStackTrace();
                }).subscribe(s -> {
            if (!TextUtils.isEmpty(s)) {
                // Wraps the text in % wildcards, so "ch" becomes "%ch%" and matches any name that
                // contains it.
                String str = "%" + s + "%";
                // The system language picks which name column is searched, Chinese or English.
                if (SystemUtil.getSystemLanguage().equals("zh")) {
                    mResults = CountryNumDatabase.getInstance(CountryNumActivity.this).getCountryNumDao().getChineseDatas(str);
                } else {
                    mResults = CountryNumDatabase.getInstance(CountryNumActivity.this).getCountryNumDao().getEnglishDatas(str);
                }
                // Headers are rebuilt before setList, so the header positions describe the list
                // the adapter is about to show.
                preOperation(mResults);
                mAdapter.setList(mResults);
                indexBar.setNavigators(new ArrayList<>(mHeaderList.values()));
            } else {
                // Empty text restores the full list and rebuilds its headers.
                preOperation(mCountryNumList);
                mAdapter.setList(mCountryNumList);
                indexBar.setNavigators(new ArrayList<>(mHeaderList.values()));
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(v->finish());
    }

    /**
     * The popup is created on the first call and reused after that. Only its text changes from
     * call to call. Showing it is deferred by posting to the decor view, not done inline.
     */
    private void showLetterHintDialog(String pos) {
        if (mOperationInfoDialog == null) {
            mLetterHintView = getLayoutInflater().inflate(R.layout.dialog_letter_hint, null);
            mOperationInfoDialog = new PopupWindow(mLetterHintView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mOperationInfoDialog.setOutsideTouchable(true);
        }
        TextView textView = (TextView) mLetterHintView.findViewById(R.id.dialog_letter_hint_textview);
        textView.setText(pos);
        getWindow().getDecorView().post(() ->
                mOperationInfoDialog.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content),
                Gravity.CENTER, 0 , 0));
    }

    private void hideLetterHintDialog() {
        mOperationInfoDialog.dismiss();
    }

    private void initAdapter() {
        // The adapter starts with the full list. Searches later swap it with setList.
        mAdapter = new CountryNumListAdapter(mCountryNumList, LayoutInflater.from(this));
        mAdapter.setmOnClikcListener(num -> {
            Intent intent = new Intent();
            // The result carries ZONECODE plus LOCATION, and LOCATION uses the same language rule
            // as the search.
            intent.putExtra("ZONECODE",num.getNum());
            if (SystemUtil.getSystemLanguage().equals("zh")){
                intent.putExtra("LOCATION",num.getCountryChinese());
            } else {
                intent.putExtra("LOCATION",num.getCountryEnglish());
            }
            // Result code 888 is what the caller receives on a successful pick.
            setResult(888,intent);
            finish();
        });
    }

    private void fetchData() {
        if (mHeaderList == null) {
            mHeaderList = new LinkedHashMap<>();
        }
        fetchContactList();
    }

    protected void fetchContactList() {
        mCountryNumList = CountryNumDatabase.getInstance(getApplicationContext()).getCountryNumDao().getAllCountryNum();
        preOperation(mCountryNumList);
    }

    /**
     * Adds a header at position 0 and at each index whose initial differs, ignoring case, from the
     * previous row's. For example, initials a, A, B, c give {0:a, 2:B, 3:c}. Only neighbouring
     * rows are compared, so an initial that appears in two separate runs gets two headers. An
     * empty list just leaves the map cleared.
     */
    private void preOperation(List<CountryNum> list) {
        //建立Header List
        mHeaderList.clear();
        if (list.size() == 0) return;
        addHeaderToList(0, list.get(0).getInitial());
        for (int i = 1; i < list.size(); i++) {
            if (!list.get(i-1).getInitial().equalsIgnoreCase(list.get(i).getInitial())) {
                addHeaderToList(i, list.get(i).getInitial());
            }
        }
    }

    private void addHeaderToList(int pos, String char_index) {
        mHeaderList.put(pos, char_index);
    }
}
