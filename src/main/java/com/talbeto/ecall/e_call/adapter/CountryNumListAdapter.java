/*
 * Shows a list of CountryNum entries in a RecyclerView, each row giving a country name and its
 * dial code, and reports the tapped entry to a registered listener. Rows are inflated with the
 * injected LayoutInflater. The Context is captured from the first created row view, and each bind
 * picks the Chinese or English name by the system language. setList swaps the whole backing list
 * and redraws every row.
 */
package com.talbeto.ecall.e_call.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.entity.CountryNum;
import com.talbeto.ecall.e_call.util.SystemUtil;

import java.util.List;

public class CountryNumListAdapter extends RecyclerView.Adapter<CountryNumListAdapter.CountryNumViewHolder> {

    private List<CountryNum> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnCountryNumClickListener mOnClikcListener;

    public CountryNumListAdapter(List<CountryNum> list, LayoutInflater layoutInflater) {
        mList = list;
        mLayoutInflater = layoutInflater;
    }

    public void setmOnClikcListener(OnCountryNumClickListener mOnClikcListener) {
        this.mOnClikcListener = mOnClikcListener;
    }

    /**
     * Keeps the passed reference rather than a copy; notifyDataSetChanged makes every visible row
     * rebind against it.
     */
    public void setList(List<CountryNum> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    private CountryNum getItem(int position) {
        return mList.get(position);
    }

    @Override
    public CountryNumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_countrynum,parent,false);
        CountryNumViewHolder holder = new CountryNumViewHolder(view);
        // The constructor receives no Context, so it is taken here; bindBean reads resources
        // through it, and a view holder always exists before any bind runs.
        mContext = view.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(CountryNumViewHolder holder, int position) {
        holder.bindBean(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnCountryNumClickListener{
        void onCountryNumClicked(CountryNum countryNum);
    }

    protected class CountryNumViewHolder extends RecyclerView.ViewHolder{

        private TextView mName,mCode;

        public CountryNumViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.tv_name);
            mCode = view.findViewById(R.id.tv_code);
        }

        void bindBean(CountryNum num) {
            // Only the exact value "zh" selects the Chinese name; any other language string falls
            // back to English.
            if (SystemUtil.getSystemLanguage().equals("zh")) {
                mName.setText(num.getCountryChinese());
            }else{
                mName.setText(num.getCountryEnglish());
            }
            // The zonecode_plus format string receives getNum as its argument, so the shown code
            // text is shaped by that resource.
            mCode.setText(String.format(mContext.getResources().getString(R.string.zonecode_plus),num.getNum()));
            // The listener is reattached on every bind so a recycled row reports the item it shows
            // now, not the one it held before.
            itemView.setOnClickListener(view -> mOnClikcListener.onCountryNumClicked(num));
        }
    }
}
