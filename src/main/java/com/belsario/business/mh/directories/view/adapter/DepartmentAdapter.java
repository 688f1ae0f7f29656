/*
 * Shows a department's contents as one RecyclerView list, with sub-departments first and then
 * people, both kept in the adapter's own lists and replaced through updateData. Row position
 * decides the view type, and that type picks the layout in createDepartmentViewHolder and the
 * binding branch in bindDepartmentItem. Each holder gets a DepartmentClickListener, which reads
 * the same two lists to hand the clicked department or contact to the registered
 * OnDepartmentClickListener.
 */
package com.belsario.business.mh.directories.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.Department;
import com.belsario.core.util.SingleClickListener;
import com.belsario.core.view.textdrawable.ColorGenerator;
import com.belsario.core.view.textdrawable.TextDrawable;

import java.util.ArrayList;

/**
 * 描述 : 部门内容列表适配器
 */
public class DepartmentAdapter extends RecyclerView.Adapter {

    /*人员列表*/
    ArrayList<Contact> persons;
    /*部门列表*/
    ArrayList<Department> departments;
    /*部门item点击监听器*/
    private OnDepartmentClickListener departmentClickListener;
    /**
     * Supplies the round avatar's background colour, looked up from the person's name.
     */
    private ColorGenerator colorGenerator;
    /**
     * When true, a divider may show under the last department row, and only if people follow it.
     */
    private boolean showDivider;
    /*人员类型*/
    private final int personType = 1;
    /*部门类型*/
    private final int officeType = 2;
    /**
     * Used only to get a LayoutInflater when rows are created.
     */
    private Context context;


    /**
     * 构造器
     *
     * @param context     Context
     * @param showDivider 是否展示下方分割线
     */
    public DepartmentAdapter(Context context, boolean showDivider) {
        // Both lists are created here and never replaced, so the click listener can read them
        // through the holder's adapter reference.
        departments = new ArrayList<>();
        persons = new ArrayList<>();
        this.context = context;
        colorGenerator = ColorGenerator.MATERIAL;
        this.showDivider = showDivider;

    }

    /**
     * 更新数据
     *
     * @param personItems     人员列表
     * @param departmentItems 部门列表
     */
    public void updateData(ArrayList<Contact> personItems, ArrayList<Department> departmentItems) {
        // A null argument leaves that list unchanged, so departments and people can be refreshed
        // separately; an empty list clears it.
        if (departmentItems != null) {
            departments.clear();
            departments.addAll(departmentItems);
        }
        if (personItems != null) {
            persons.clear();
            persons.addAll(personItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Departments take positions 0 to departments.size() - 1 and people follow, so 2
        // departments and 3 people give 5 rows.
        return persons.size() + departments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 2 departments, positions 0 and 1 are departments and position 2 onward are
        // people.
        return position < departments.size() ? officeType : personType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        // Every holder comes from createDepartmentViewHolder, so the cast holds.
        bindDepartmentItem((DepartmentViewHolder) holder2, position);
    }

    /**
     * 绑定item数据
     */
    public void bindDepartmentItem(DepartmentViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case personType:
                /*头像绑定*/
                int positionPerson = position - departments.size();
                // People are indexed after the departments: with 2 departments, position 3 maps to
                // persons index 1.
                holder.name.setText(persons.get(positionPerson).name);
                String text;
                // Avatar text is the name's last two characters, e.g. "Anna" gives "na"; a
                // one-character name is used whole.
                if (persons.get(positionPerson).name.length() > 1) {
                    text = persons.get(positionPerson).name.substring(persons.get(positionPerson).name.length() - 2);
                } else {
                    text = persons.get(positionPerson).name.substring(0, 1);
                }
                TextDrawable drawableText = TextDrawable.builder()
                        .beginConfig()
                        .fontSize(30)
                        .useFont(Typeface.DEFAULT)
                        .endConfig()
                        .buildRound(text, colorGenerator.getColor(persons.get(positionPerson).name));
                holder.avatar.setImageDrawable(drawableText);
                break;

            case officeType:
                /*部门绑定*/
                holder.officeName.setText(departments.get(position).getName() + "  (" + departments.get(position).getCount() + ")");
                // The divider shows only under the final department when it is enabled and at
                // least one person is listed below; every other department row hides it, since a
                // recycled holder may have shown it before.
                if (position == departments.size() - 1 && showDivider && persons.size() > 0 && departments.size() > 0) {
                    /*展示分割线*/
                    holder.space.setVisibility(View.VISIBLE);
                } else {
                    holder.space.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDepartmentViewHolder(parent, viewType);
    }

    /**
     * 创建ViewHolder
     *
     * @param viewType viewitem类型
     * @return ViewHolder
     */
    public DepartmentViewHolder createDepartmentViewHolder(ViewGroup parent, int viewType) {
        DepartmentViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case personType:
                // The layout follows the view type, and personType and officeType are the only
                // values getItemViewType returns.
                view = LayoutInflater.from(context).inflate(ResourceIds.Layout.mitem_person, parent, false);
                break;
            case officeType:
                view = LayoutInflater.from(context).inflate(ResourceIds.Layout.mitem_office, parent, false);
                break;
        }
        // The holder keeps the listener that is current at its creation, so a listener set later
        // reaches only holders created afterwards.
        viewHolder = new DepartmentViewHolder(view, viewType, departmentClickListener);
        return viewHolder;
    }

    /**
     * 设置监听接口
     *
     * @param listener 监听器
     */
    public void setDepartmentClickListener(OnDepartmentClickListener listener) {
        this.departmentClickListener = listener;
    }

    /**
     * 自定义holder
     */
    class DepartmentViewHolder extends RecyclerView.ViewHolder {
        /*所属适配器*/
        final DepartmentAdapter adapter = DepartmentAdapter.this;
        View space;
        OnDepartmentClickListener listener;
        TextView officeName, name;
        SingleClickListener clickListener;
        ImageView avatar;

        /**
         * 构造器，绑定子组件
         *
         * @param itemView 子 item view
         * @param viewType item 类型
         * @param listener 监听器
         */
        public DepartmentViewHolder(View itemView, int viewType, OnDepartmentClickListener listener) {
            super(itemView);
            this.listener = listener;
            // Only the views of the holder's own type are looked up, and the other fields stay
            // null.
            if (viewType == officeType) {
                officeName = (TextView) itemView.findViewById(ResourceIds.Id.office_dep);
                space = itemView.findViewById(ResourceIds.Id.office_space);
            } else if (viewType == personType) {
                avatar = (ImageView) itemView.findViewById(ResourceIds.Id.mitem_person_iv);
                name = (TextView) itemView.findViewById(ResourceIds.Id.mitem_person_tv);
            }
            /*设置监听器*/
            clickListener = new DepartmentClickListener(this);
            // Clicks are routed through DepartmentClickListener, which resolves the row from the
            // holder's current position.
            itemView.setOnClickListener(clickListener);
        }

    }

    /**
     * 描述 : 部门列表item 点击监听事件
     */
    public static interface OnDepartmentClickListener {
        /**
         * Exactly one argument is non-null: the department for a department row, or the contact
         * for a person row.
         */
        public void onDepartmentClick(Department department, Contact contact);
    }

}
