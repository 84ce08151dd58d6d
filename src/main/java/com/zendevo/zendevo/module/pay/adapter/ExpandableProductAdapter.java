/*
 * Drives an expandable product list. Each group row shows the group description; each child row
 * shows the product's selection state, name, description, validity text and price in the chosen
 * currency. The number of groups shown is held separately in groupCount, which stays 0, hiding
 * every group, until setGroupCount is called. expandAllGroups then opens that many groups in the
 * list view passed to the constructor.
 */
package com.zendevo.zendevo.module.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.CloudProductGroup;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrencyInfo;
import com.zendevo.zendevo.entity.ECurrencyType;

import java.util.ArrayList;
import java.util.List;

public class ExpandableProductAdapter extends BaseExpandableListAdapter {

    private Context context = null;
    private List<CloudProductGroup> groups = new ArrayList();
    private String currency = ECurrencyType.USD.toString();
    private int groupCount = 0;
    /**
     * Typed as ListView but cast to ExpandableListView in expandAllGroups, so the view passed in
     * must be one.
     */
    private ListView listView = null;

    public ExpandableProductAdapter(Context context, List<CloudProductGroup> groups, ListView listView) {
        this.context = context;
        this.groups = groups;
        this.listView = listView;
    }

    /**
     * Call after setGroupCount; while groupCount is still 0, nothing is expanded.
     */
    public void expandAllGroups() {
        if (this.listView != null) {
            for (int i = 0; i < this.groupCount; i++) {
                ((ExpandableListView) this.listView).expandGroup(i);
            }
        }
    }

    public Object getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * 0 means all groups. With 5 groups, setGroupCount(0) sets 5, and setGroupCount(2) sets 2 and
     * shows only the first two. A nonzero count is taken as given.
     */
    public void setGroupCount(int count) {
        if (count != 0) {
            this.groupCount = count;
        } else {
            this.groupCount = this.groups.size();
        }
    }

    public Object getChild(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).getChild(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        // The item or spacer layout is chosen only when inflating, and a recycled convertView is
        // reused as it is. Both layouts therefore need all five ids read below.
        if (convertView != null) {
            view = convertView;
        } else if (!isLastChild || this.groups.size() - 1 == groupPosition) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_cloud_product, null);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_cloud_product_space, null);
        }
        CloudProductInfo child = this.groups.get(groupPosition).getChild(childPosition);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.cloud_product_check);
        TextView groupName = (TextView) view.findViewById(R.id.cloud_product_name);
        TextView tvProductPrice = (TextView) view.findViewById(R.id.tv_cloud_product_price);
        TextView tvProductName = (TextView) view.findViewById(R.id.tv_cloud_product_name);
        TextView tvProductDesc = (TextView) view.findViewById(R.id.tv_cloud_product_currencydesc);
        radioButton.setChecked(child.isSelect());
        groupName.setText(child.getName());
        tvProductPrice.setText(formatPrice(child.getCurrencys()));
        tvProductName.setText(child.getDesc());
        tvProductDesc.setText(child.getValidDesc());
        return view;
    }

    public int getChildrenCount(int groupPosition) {
        // Positions past the end of the group list report no children instead of failing.
        if (this.groups.size() > groupPosition) {
            return this.groups.get(groupPosition).getChildSize();
        }
        return 0;
    }

    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    public int getGroupCount() {
        return this.groupCount;
    }

    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.cloud_service_product_group, null);
        }
        ((TextView) view.findViewById(R.id.cloud_product_group)).setText(this.groups.get(groupPosition).getDesc());
        return view;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Uses the entry whose code equals the current currency and prefixes $, the euro sign or a
     * fullwidth pound sign for USD, EUR or GBP. Other currencies, a null list or no match give an
     * empty string.
     */
    private String formatPrice(List<CurrencyInfo> currencyInfos) {
        if (currencyInfos == null) {
            return "";
        }
        for (CurrencyInfo info : currencyInfos) {
            if (this.currency.equals(info.getCurrency())) {
                if (ECurrencyType.USD.toString().equals(this.currency)) {
                    return "$" + info.getPrice();
                } else if (ECurrencyType.EUR.toString().equals(this.currency)) {
                    return "\u20ac" + info.getPrice();
                } else if (ECurrencyType.GBP.toString().equals(this.currency)) {
                    return "\uffe1" + info.getPrice();
                }
            }
        }
        return "";
    }
}
