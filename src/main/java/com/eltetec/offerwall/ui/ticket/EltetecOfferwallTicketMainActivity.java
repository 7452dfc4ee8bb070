/*
 * Home screen of the ticket offerwall. onCreate checks the userInfo extra, then builds the header,
 * footer, help and history links, and a product list backed by the products field. onResume calls
 * DataLoader.loadProducts; on success it fills in the ticket count and refills products before
 * notifying the adapter. Every layout, id and string is looked up by name at run time through
 * getIdentifier, so a missing resource yields id 0 rather than a compile error. Child screens
 * receive the same userInfo, and the exchange screen also receives the tapped product.
 */
package com.eltetec.offerwall.ui.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetec.offerwall.common.ClickListener;
import com.eltetec.offerwall.errors.ErrorMessageFormatter;
import com.eltetec.offerwall.model.ticket.Product;
import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.ui.StandardActivity;
import com.eltetec.offerwall.utils.loader.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The ticket offerwall's home: the user's tickets and the products to exchange them for (a product
 * opens the exchange screen), with help and history; the footer leads to the contact form.
 */
public class EltetecOfferwallTicketMainActivity extends StandardActivity {
    private UserInfo userInfo;
    /**
     * The adapter wraps this same list, so it is refilled in place and never replaced.
     */
    private final ArrayList<Product> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        // Without the extra nothing can be loaded, so the screen shows an error toast and closes;
        // onResume checks the same null and skips loading.
        if (userInfo == null) {
            showToastResource(getResources().getIdentifier("eltetec_user_info_null", "string", getPackageName()), 0);
            finish();
            return;
        }
        setContentView(getResources().getIdentifier("activity_eltetec_ticket_main", "layout", getPackageName()));
        setupTicketHeader(userInfo.getThemeInfo().getMainColor(), userInfo.getThemeInfo().getTitle());
        setupFooter(userInfo);
        findViewById(id("text_ticket_main_help")).setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                open(EltetecOfferwallTicketHelpActivity.class, null);
            }
        });
        findViewById(id("text_ticket_main_history")).setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                open(EltetecOfferwallTicketHistoryActivity.class, null);
            }
        });
        ListView list = findViewById(id("listview_ticket_product"));
        // Resource id 0 is passed because getView is overridden and inflates its own row layout.
        list.setAdapter(new ArrayAdapter<Product>(this, 0, products) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Reuses a recycled row when the list supplies one; only new rows are inflated.
                if (view == null) {
                    view = getLayoutInflater().inflate(getResources().getIdentifier("activity_eltetec_ticket_main_item", "layout", getPackageName()), parent, false);
                }
                Product product = getItem(position);
                ((TextView) view.findViewById(id("text_ticket_product_name"))).setText(product.getName());
                ((TextView) view.findViewById(id("text_ticket_product_brand"))).setText(product.getBrand());
                ((TextView) view.findViewById(id("text_ticket_product_price"))).setText(String.format(getString(getResources()
                        .getIdentifier("eltetec_ticket_main_count", "string", getPackageName())), formatNumber(product.getPrice())));
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes products directly, because the adapter's data and this list are
                // the same object.
                open(EltetecOfferwallTicketExchangeDetailActivity.class, products.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate ended early without userInfo, and loading would need it.
        if (userInfo == null) {
            return;
        }
        // Reloads on every resume, so the count and products refresh after returning from the
        // exchange or history screens.
        showProgress();
        new DataLoader(this, new DataLoader.LoadCallback() {
            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                // loadProducts sets this shape: index 0 is the Integer ticket count and index 1 a
                // List of Product. For example, {3, [p1, p2]} shows 3 and two rows.
                Object[] answer = (Object[]) result;
                ((TextView) findViewById(id("text_ticket_main_count"))).setText(String.format(getString(getResources()
                        .getIdentifier("eltetec_ticket_total_count", "string", getPackageName())), formatNumber((Integer) answer[0])));
                // Clears the list first so that repeated resumes do not append duplicate rows.
                products.clear();
                for (Object product : (List<?>) answer[1]) {
                    products.add((Product) product);
                }
                ((ArrayAdapter<?>) ((ListView) findViewById(id("listview_ticket_product"))).getAdapter()).notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                dismissProgress();
                // ErrorMessageFormatter turns the server or transport code into display text, for
                // example 1001 when the request itself failed.
                showToastText(new ErrorMessageFormatter(EltetecOfferwallTicketMainActivity.this).getErrorMessage(code, message), 0);
            }
        }).loadProducts(userInfo);
    }

    /**
     * Looks up a view id by name in the host app's package; getIdentifier returns 0 when the name
     * is absent.
     */
    private int id(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    private void open(Class<?> screen, Product product) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("userInfo", userInfo);
        // Help and history pass null and so receive only userInfo; the exchange detail screen also
        // receives the product.
        if (product != null) {
            intent.putExtra("product", product);
        }
        startActivity(intent);
    }
}
