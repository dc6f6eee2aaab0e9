package com.quamera.ccilsale;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

// One card a member of the history; a card opens the member's history details
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    private final List<ContactInfo> contactList;

    public ContactAdapter(List<ContactInfo> contactList) {
        this.contactList = contactList;
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_layout, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        ContactInfo ci = contactList.get(position);
        holder.id = ci.id;
        holder.vName.setText(ci.name);
        holder.vMembershipNo.setText(ContactInfo.MEMBERSHIP_NO_PREFIX + " : " + ci.membershipNo);
        holder.vDate.setText(ci.date);
        holder.vMonth.setText(ci.month);
        holder.vEntryTime.setText(ci.entryTime);
        holder.vUpdateTime.setText(ci.updateTime);
        holder.vStatus.setText(ci.status);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected String id;
        protected TextView vName, vMembershipNo, vDate, vMonth, vEntryTime, vUpdateTime, vStatus;

        public ContactViewHolder(View v) {
            super(v);
            vName = (TextView) v.findViewById(R.id.name);
            vMembershipNo = (TextView) v.findViewById(R.id.membershipNo);
            vDate = (TextView) v.findViewById(R.id.date);
            vMonth = (TextView) v.findViewById(R.id.month);
            vEntryTime = (TextView) v.findViewById(R.id.entryTime);
            vUpdateTime = (TextView) v.findViewById(R.id.updateTime);
            vStatus = (TextView) v.findViewById(R.id.status);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), MemberDetailsHistory.class);
            intent.putExtra("id", id);
            v.getContext().startActivity(intent);
        }
    }
}
