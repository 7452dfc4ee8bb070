/*
 * Shows a user's ticket history in a list. The history is loaded through DataLoader and can be
 * narrowed by entry type and by a week, month or three-month period. onCreate takes the UserInfo
 * from saved state or from the launching Intent, and closes the screen with a toast when none is
 * found; otherwise initViews starts the load. A successful load replaces histories and hands it to
 * a shared HistoryAdapter, while selectType and selectPeriod record the filters and rebuild the
 * visible rows through filterHistories. Layouts, ids, strings and colors are all resolved by name
 * at runtime with getIdentifier against the app's package.
 */
package com.eltetec.offerwall.ui.ticket;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltetec.offerwall.model.user.UserInfo;
import com.eltetec.offerwall.model.ticket.TicketHistory;
import com.eltetec.offerwall.errors.ErrorMessageFormatter;
import com.eltetec.offerwall.ui.StandardActivity;
import com.eltetec.offerwall.utils.loader.DataLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the full loaded list in histories and the current filters in selectedType and
 * selectedPeriod. After each show or filter pass, one of the list view and the empty view is
 * visible and the other is gone.
 */
public class EltetecOfferwallTicketHistoryActivity extends StandardActivity {

    private static final String TAG = EltetecOfferwallTicketHistoryActivity.class.getSimpleName();
    private UserInfo userInfo;
    /**
     * Full, unfiltered list: it is replaced on each successful load and saved in
     * onSaveInstanceState, and after showHistories the adapter may hold this same list object.
     */
    private ArrayList<TicketHistory> histories;
    private TextView tabWeek;
    private TextView tabMonth;
    private TextView tabThreeMonths;
    private TextView typeText;
    private TextView dateRangeText;
    private ListView listView;
    private HistoryAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Compared with TicketHistory.getType(); TYPE_ALL (-1) turns the type filter off.
     */
    private int selectedType;
    private int selectedPeriod;
    private static final int TYPE_MISSION = 0;
    private static final int TYPE_EXCHANGE = 1;
    private static final int TYPE_ATTENDANCE = 2;
    private static final int TYPE_ALL = -1;
    /**
     * The period values grow with the span they cover, and filterHistories relies on that order
     * because it keeps entries whose period is less than or equal to the selected one.
     */
    private static final int PERIOD_WEEK = 0;
    private static final int PERIOD_MONTH = 1;
    private static final int PERIOD_THREE_MONTHS = 2;

    /**
     * Greys all three tabs, then marks the chosen one with the theme's main color and writes an
     * inclusive range ending today. For a week, six days are subtracted, so on the 20th the range
     * starts on the 14th and covers seven days. For a month, one month is subtracted and one day
     * added, so on the 15th it starts on the 16th of the previous month; three months works the
     * same way. Unknown periods fall through to the three-month case, and filtering runs only when
     * needFilter is true.
     */
    private void selectPeriod(int period, boolean needFilter) {
        this.selectedPeriod = period;
        tabWeek.setTextColor(getResources().getColor(getResources().getIdentifier("spc_history_tab_unselected", "color", getPackageName())));
        tabMonth.setTextColor(getResources().getColor(getResources().getIdentifier("spc_history_tab_unselected", "color", getPackageName())));
        tabThreeMonths.setTextColor(getResources().getColor(getResources().getIdentifier("spc_history_tab_unselected", "color", getPackageName())));
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String endDate = simpleDateFormat.format(calendar.getTime());
        String startDate;
        switch (period) {
            case PERIOD_WEEK: {
                tabWeek.setTextColor(userInfo.getTheme().getMainColor());
                calendar.add(Calendar.DATE, -6);
                startDate = simpleDateFormat.format(calendar.getTime());
                break;
            }
            case PERIOD_MONTH: {
                tabMonth.setTextColor(userInfo.getTheme().getMainColor());
                calendar.add(Calendar.MONTH, -1);
                calendar.add(Calendar.DATE, 1);
                startDate = simpleDateFormat.format(calendar.getTime());
                break;
            }
            case PERIOD_THREE_MONTHS:
            default: {
                tabThreeMonths.setTextColor(userInfo.getTheme().getMainColor());
                calendar.add(Calendar.MONTH, -3);
                calendar.add(Calendar.DATE, 1);
                startDate = simpleDateFormat.format(calendar.getTime());
                break;
            }
        }
        // The format string takes the start date first and the end date second, both formatted as
        // yyyy.MM.dd in the default locale.
        String dateRange = String.format(
                getString(getResources().getIdentifier("eltetec_ticket_history_date_spc", "string", getPackageName())),
                startDate,
                endDate
        );
        dateRangeText.setText(dateRange);
        if (needFilter) {
            filterHistories();
        }
    }

    /**
     * Records the type, shows its label and always refilters. Values outside the three known types
     * get the "all" label, but filterHistories still matches the stored value exactly unless it
     * equals TYPE_ALL.
     */
    private void selectType(int type) {
        this.selectedType = type;
        switch (type) {
            case TYPE_MISSION:
                // setText receives the resource id itself, so the label text is read from string
                // resources.
                typeText.setText(getResources().getIdentifier("eltetec_ticket_history_type_mission", "string", getPackageName()));
                break;
            case TYPE_EXCHANGE:
                typeText.setText(getResources().getIdentifier("eltetec_ticket_history_type_exchange", "string", getPackageName()));
                break;
            case TYPE_ATTENDANCE:
                typeText.setText(getResources().getIdentifier("eltetec_ticket_history_type_attendance", "string", getPackageName()));
                break;
            default:
                typeText.setText(getResources().getIdentifier("eltetec_ticket_history_type_all", "string", getPackageName()));
                break;
        }
        filterHistories();
    }

    /**
     * Depends on userInfo being set, which onCreate checks before calling it. The empty view is
     * shown at once so the screen is not blank while the load runs.
     */
    private void initViews() {
        setupTitle(userInfo.getTheme().getMainColor(), getString(getResources().getIdentifier("eltetec_ticket_history_title", "string", getPackageName())));

        listView = (ListView) findViewById(getResources().getIdentifier("listview_ticket", "id", getPackageName()));
        emptyView = (LinearLayout) findViewById(getResources().getIdentifier("layout_ticket_history_not_found", "id", getPackageName()));
        emptyView.setVisibility(View.VISIBLE);
        loadHistories();
    }

    /**
     * Shows progress and then asks DataLoader for this user's history; every callback hides the
     * progress again.
     */
    private void loadHistories() {
        showProgress();
        DataLoader dataLoader = new DataLoader(this, new DataLoader.LoadCallback() {
            @Override
            public void onSuccess(Object o) {
                hideProgress();
                // A new list is built, so a result that is not a List, or holds no TicketHistory
                // items, leaves histories empty and leads to the empty view.
                histories = new ArrayList<TicketHistory>();
                if (o instanceof List) {
                    List<?> list = (List<?>) o;
                    for (Object object : list) {
                        if (object instanceof TicketHistory) {
                            histories.add((TicketHistory) object);
                        }
                    }
                }
                // Displays the whole loaded list, with no filter by the current type or period.
                showHistories();
            }

            @Override
            public void onComplete(Object o, Object o1) {
                hideProgress();
            }

            @Override
            public void onError(int i, String s) {
                hideProgress();
                // The error code and message are turned into user text and shown as a short toast,
                // and histories keeps its previous contents.
                ErrorMessageFormatter errorMessageFormatter = new ErrorMessageFormatter(EltetecOfferwallTicketHistoryActivity.this);
                String errorMsg = errorMessageFormatter.getErrorMessage(i, s);
                showToast(errorMsg, Toast.LENGTH_SHORT);
            }
        });

        dataLoader.loadHistory(userInfo);
    }

    /**
     * Creates the adapter on first use and later passes it the new list. A null or empty list
     * shows the empty view and leaves the adapter's rows as they were.
     */
    private void showHistories() {
        if (histories != null && histories.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new HistoryAdapter(histories);
                listView.setAdapter(adapter);
            } else {
                adapter.setHistories(histories);
            }
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new list from the full histories each time, so an earlier filter never narrows a
     * later one. An empty source or an empty result shows the empty view.
     */
    private void filterHistories() {
        if (histories != null && histories.size() > 0) {
            ArrayList<TicketHistory> filteredHistories = new ArrayList<>();
            for (TicketHistory history : histories) {
                // keep entries matching the selected type and falling within the selected period
                if (selectedType == TYPE_ALL || history.getType() == selectedType) {
                    // Three months keeps every entry. With PERIOD_MONTH (1), entries of period 0
                    // or 1 pass and entries of period 2 are dropped.
                    if (selectedPeriod == PERIOD_THREE_MONTHS || history.getPeriod() <= selectedPeriod) {
                        filteredHistories.add(history);
                    }
                }
            }

            if (filteredHistories.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (adapter == null) {
                    adapter = new HistoryAdapter(filteredHistories);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setHistories(filteredHistories);
                }
            } else {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting state: no user yet, all types and one week.
        userInfo = null;
        histories = new ArrayList<TicketHistory>();
        selectedType = TYPE_ALL;
        this.selectedPeriod = PERIOD_WEEK;

        // On re-creation, the user and the last saved list come from the bundle, keeping only
        // TicketHistory elements. On a first start, only the user is read, from the Intent extra
        // "userInfo".
        if (savedInstanceState != null) {
            userInfo = (UserInfo) savedInstanceState.getSerializable("userInfo");
            Serializable historiesObject = savedInstanceState.getSerializable("histories");
            if (historiesObject instanceof List) {
                for (Object object : (List<?>) historiesObject) {
                    if (object instanceof TicketHistory) {
                        histories.add((TicketHistory) object);
                    }
                }
            }
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
            }
        }

        // Without a user nothing can be loaded, so the screen shows a toast and finishes before
        // any layout is set.
        if (userInfo == null) {
            showToastResource(getResources().getIdentifier("eltetec_user_info_null", "string", getPackageName()), Toast.LENGTH_SHORT);
            finish();
        } else {
            // initViews starts a fresh load even after a restore, so a successful response
            // replaces the restored list.
            setContentView(getResources().getIdentifier("activity_eltetec_ticket_main_history", "layout", getPackageName()));
            initViews();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (userInfo != null) {
            outState.putSerializable("userInfo", userInfo);
        }
        // The ArrayList is stored as a Serializable under the same key that onCreate reads back.
        if (histories != null) {
            outState.putSerializable("histories", histories);
        }
    }

    /**
     * Shows one row per TicketHistory from its own list reference. setHistories swaps that
     * reference and redraws, and it ignores a null argument so the current rows stay.
     */
    private class HistoryAdapter extends BaseAdapter {

        private ArrayList<TicketHistory> histories;
        private LayoutInflater inflater;

        HistoryAdapter(ArrayList<TicketHistory> histories) {
            this.histories = histories;
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        public void setHistories(ArrayList<TicketHistory> histories) {
            if (histories != null) {
                this.histories = histories;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // A null list reports zero rows.
            if (histories != null) {
                return histories.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // A new row is inflated only when there is no recycled view, and its four text views
            // are cached in a ViewHolder tag that recycled rows reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(getResources().getIdentifier("activity_eltetec_ticket_main_history_item", "layout", getPackageName()), parent, false);
                holder.dateText = (TextView) view.findViewById(getResources().getIdentifier("text_ticket_history_date", "id", getPackageName()));
                holder.detailText = (TextView) view.findViewById(getResources().getIdentifier("text_ticket_history_detail", "id", getPackageName()));
                holder.categoryText = (TextView) view.findViewById(getResources().getIdentifier("text_ticket_history_category", "id", getPackageName()));
                holder.ticketText = (TextView) view.findViewById(getResources().getIdentifier("text_ticket_history_ticket", "id", getPackageName()));
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            TicketHistory history = histories.get(position);
            // A null element skips binding, so a recycled row keeps the text it showed before.
            if (history != null) {
                holder.dateText.setText(history.getDate());
                holder.detailText.setText(history.getDetail());
                holder.categoryText.setText(history.getCategory());
                holder.ticketText.setText(history.getTicket());
                // A ticket value starting with a minus sign, such as "-5", gets the premium reward
                // color; any other value, such as "10", gets the normal content color.
                if (history.getTicket().startsWith("-")) {
                    holder.ticketText.setTextColor(getResources().getColor(getResources().getIdentifier("eltetec_offerwall_premium_reward", "color", getPackageName())));
                } else {
                    holder.ticketText.setTextColor(getResources().getColor(getResources().getIdentifier("eltetec_ticket_content", "color", getPackageName())));
                }
            }

            return view;
        }

        /**
         * Holds the row's text views so that getView avoids repeated findViewById lookups.
         */
        private class ViewHolder {
            private TextView dateText;
            private TextView detailText;
            private TextView categoryText;
            private TextView ticketText;
        }
    }
}
