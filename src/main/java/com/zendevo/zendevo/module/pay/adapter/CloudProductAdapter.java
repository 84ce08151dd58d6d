/*
 * Drives an expandable list of product groups whose children are products, each shown with name,
 * selection state and price in the currency set through setCurrency. The group flagged first gets
 * a header layout whose title depends on isCrv. Children that end a group, except in the final
 * group, get a spacer layout. Yearly products also show a struck-through original price.
 */
package com.zendevo.zendevo.module.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.espsmart2k.espsmart2k.R;
import com.zendevo.zendevo.entity.CloudProductGroup;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CurrencyInfo;
import com.zendevo.zendevo.entity.ECurrencyType;

import java.util.ArrayList;
import java.util.List;

public class CloudProductAdapter extends BaseExpandableListAdapter {

    private Context context = null;
    private List<CloudProductGroup> groups = new ArrayList();
    /**
     * Matched against CurrencyInfo.getCurrency(). A change only affects views built afterwards, so
     * the list needs notifyDataSetChanged to redraw.
     */
    private String currency = ECurrencyType.USD.toString();

    public CloudProductAdapter(Context c, List<CloudProductGroup> list) {
        this.context = c;
        this.groups = list;
    }

    public Object getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).getChild(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    /**
     * Inflates a new view on every call; convertView is ignored.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        // The last child of every group except the final one uses the spacer layout, which must
        // still hold the four ids read below. With three groups, the last child of group 0 gets
        // the spacer and the last child of group 2 the normal item.
        if (!isLastChild || this.groups.size() - 1 == groupPosition) {
            view = LayoutInflater.from(this.context).inflate(R.layout.cloud_service_product_item, null);
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.cloud_service_product_space, null);
        }
        CloudProductInfo child = this.groups.get(groupPosition).getChild(childPosition);
        RadioButton groupCheck = (RadioButton) view.findViewById(R.id.cloud_product_check);
        TextView groupName = (TextView) view.findViewById(R.id.cloud_product_name);
        TextView tvProductPrice = (TextView) view.findViewById(R.id.cloud_product_price);
        TextView tvProductOriginPrice = (TextView) view.findViewById(R.id.cloud_product_origin_price);
        groupCheck.setChecked(child.isSelect());
        groupName.setText(child.getName());
        tvProductPrice.setText(formatPrice(child.getCurrencys()));
        // A product counts as yearly when "YEAR" appears anywhere in its upper-cased valid
        // description; other products clear the original-price text.
        if (child.getValidDesc().toUpperCase().contains("YEAR")) {
            tvProductOriginPrice.setText(formatOriginPrice(child.getCurrencys()));
            // 17 is Paint's strike-through flag (16) plus anti-alias (1). setFlags replaces the
            // paint's flags rather than adding to them.
            tvProductOriginPrice.getPaint().setFlags(17);
        } else {
            tvProductOriginPrice.setText("");
        }
        return view;
    }

    public int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).getChildSize();
    }

    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    public int getGroupCount() {
        return this.groups.size();
    }

    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view;
        CloudProductGroup group = this.groups.get(groupPosition);
        // Only a group marked first gets the header layout; both layouts need the
        // cloud_product_group text view.
        if (group.isFirst()) {
            view = LayoutInflater.from(this.context).inflate(R.layout.cloud_service_product_group_plus, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_cloud_product_group_title);
            if (group.isCrv()) {
                tvTitle.setText(R.string.cloud_product_new_service);
            } else {
                tvTitle.setText(R.string.cloud_product_service);
            }
        } else {
            view = LayoutInflater.from(this.context).inflate(R.layout.cloud_service_product_group, null);
        }
        ((TextView) view.findViewById(R.id.cloud_product_group)).setText(group.getDesc());
        return view;
    }

    /**
     * Ids are plain positions and child ids repeat across groups, so they are not stable.
     */
    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Uses the first entry whose code equals the current currency and prefixes $, the euro sign or
     * a fullwidth pound sign for USD, EUR or GBP. A matching entry in any other currency, a null
     * list or no match all give an empty string.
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

    /**
     * Same lookup as formatPrice, but reads getOriginPrice().
     */
    private String formatOriginPrice(List<CurrencyInfo> currencyInfos) {
        if (currencyInfos == null) {
            return "";
        }
        for (CurrencyInfo info : currencyInfos) {
            if (this.currency.equals(info.getCurrency())) {
                if (ECurrencyType.USD.toString().equals(this.currency)) {
                    return "$" + info.getOriginPrice();
                } else if (ECurrencyType.EUR.toString().equals(this.currency)) {
                    return "\u20ac" + info.getOriginPrice();
                } else if (ECurrencyType.GBP.toString().equals(this.currency)) {
                    return "\uffe1" + info.getOriginPrice();
                }
            }
        }
        return "";
    }
}
