/*
 * Shows the account screen as a vertical list of three rows: name, email and change password. The
 * clicks on those rows open the matching editing screens. BaseActivity.onCreate calls getLayoutId,
 * then initData, then initListener, so the toolbar title is set before the layout is inflated and
 * the adapter exists before its listener is attached. When an event bus message "update.email" or
 * "update.name" arrives, the matching row's content is reloaded from UserPrefsKt and only that row
 * is redrawn.
 */
package com.dortafen.ourphoto.ui;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.photo.TextHolder;
import app.photo.UserPrefsKt;
import app.recycler.divider.DividerDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.adapter.AccountAdapter;
import com.dortafen.ourphoto.entity.MultipleItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AccountActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
   public final List<MultipleItem> accountItems = new ArrayList<>();
   public AccountAdapter accountAdapter;
   public HashMap viewCache;

   @Override
   public int getLayoutId() {
      // The title is set here because BaseActivity.setContentView reads it right after calling
      // getLayoutId; setting it any later would leave the toolbar showing an empty title.
      String accountTitle = this.getString(R.string.account);
      Intrinsics.checkNotNullExpressionValue(accountTitle, "getString(R.string.account)");
      this.setToolbarTitle(accountTitle);
      return R.layout.activity_account;
   }

   @Override
   public void initData() {
      // Row order fixes the positions: 0 is name, 1 is email and 2 is change password.
      // onMessageEvent and onItemClick both index by these positions, so reordering rows here must
      // be matched in both.
      this.accountItems.add(new MultipleItem(1, this.getString(R.string.username), UserPrefsKt.getName()));
      this.accountItems.add(new MultipleItem(1, this.getString(R.string.email), UserPrefsKt.getEmail()));
      List<MultipleItem> items = this.accountItems;
      String changePassword = this.getString(R.string.change_password);
      Intrinsics.checkNotNullExpressionValue(changePassword, "getString(R.string.change_password)");
      // Unlike the first two rows, this one is built with type 0 and a label only, with no content
      // value.
      items.add(new MultipleItem(0, changePassword));
      List<MultipleItem> adapterItems = this.accountItems;
      this.accountAdapter = new AccountAdapter(adapterItems);
      RecyclerView layoutView = (RecyclerView)this.findCachedView(ViewIds.rv_account);
      Intrinsics.checkNotNullExpressionValue(layoutView, "rv_account");
      // Orientation 1 is vertical, and false keeps the normal, non-reversed order.
      layoutView.setLayoutManager(new LinearLayoutManager(this, 1, false));
      RecyclerView decoratedView = (RecyclerView)this.findCachedView(ViewIds.rv_account);
      decoratedView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.divider)));
      RecyclerView adapterView = (RecyclerView)this.findCachedView(ViewIds.rv_account);
      Intrinsics.checkNotNullExpressionValue(adapterView, "rv_account");
      AccountAdapter adapter = this.accountAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mAccountAdapter");
      }

      adapterView.setAdapter(adapter);
   }

   @Override
   public void initListener() {
      // This relies on initData having assigned the adapter first, which BaseActivity.onCreate
      // guarantees by calling initData before initListener; otherwise this throws.
      AccountAdapter adapter = this.accountAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mAccountAdapter");
      }

      adapter.setOnItemClickListener(this);
   }

   @Override
   public void onMessageEvent(TextHolder event) {
      Intrinsics.checkNotNullParameter(event, "event");
      RecyclerView.Adapter adapter;
      // Matches on the string's hash first and then confirms with equals, since different strings
      // can share a hash. Any other value falls through and is ignored.
      switch(event.value.hashCode()) {
      case -2013530569:
         if (event.value.equals("update.email")) {
            // Email sits at position 1, so that row's content is refreshed and only row 1 is
            // redrawn.
            this.accountItems.get(1).setContent(UserPrefsKt.getEmail());
            adapter = this.accountAdapter;
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mAccountAdapter");
            }

            adapter.notifyItemChanged(1);
         }
         break;
      case -618884976:
         if (event.value.equals("update.name")) {
            this.accountItems.get(0).setContent(UserPrefsKt.getName());
            adapter = this.accountAdapter;
            if (adapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mAccountAdapter");
            }

            adapter.notifyItemChanged(0);
         }
      }

   }

   @Override
   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      Intent i;
      // Positions follow the rows built in initData, for example a tap on position 2 opens
      // ChangePasswordActivity. Any position outside 0 to 2 returns without starting anything.
      switch(position) {
      case 0:
         i = new Intent(this, UpdateUsernameActivity.class);
         break;
      case 1:
         i = new Intent(this, UpdateEmailActivity.class);
         break;
      case 2:
         i = new Intent(this, ChangePasswordActivity.class);
         break;
      default:
         return;
      }

      this.startActivity(i);
   }

   /**
    * Looks up a view through findViewById once and caches it by id in viewCache, which is created
    * lazily on first use. A null result is cached too, but get then returns null, so a missing id
    * is searched again on every call.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View) this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}
