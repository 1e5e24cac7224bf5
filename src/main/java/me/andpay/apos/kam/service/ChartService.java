/*
 * Turns journal-entry statistics from the DAO into chart-ready lists. Expense pie data is merged
 * so each journal category appears once with its amounts summed, then ordered largest first.
 * Monthly data passes through unchanged unless the statistics type is "5". In that case the
 * comparison rows are spread over twelve zero-filled months, and each month gets income minus
 * expense. No state is kept between calls beyond the injected DAO and the month table.
 */
package me.andpay.apos.kam.service;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.andpay.apos.dao.JournalEntryDao;
import me.andpay.apos.kam.form.QueryPlotForm;
import me.andpay.apos.kam.model.CategoryChartData;
import me.andpay.apos.kam.model.MonthlyChartData;

public class ChartService {

    @Inject
    private JournalEntryDao journalEntryDao;

    /**
     * Month suffixes appended to the statistics time to build the twelve keys of the comparison
     * view; their order sets the output order.
     */
    private final String[] month = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

    public List<CategoryChartData> queryExp(QueryPlotForm qeq) {

        List<CategoryChartData> pieChartList = journalEntryDao.getStatisticsExpData(qeq);

        return handlePieChartList(qeq, pieChartList);
    }

    /**
     * Works in two passes. The first collects distinct categories and seeds each with 0.00. The
     * second adds every row's cateAmt into its category and overwrites the other fields, so they
     * end up from the last row seen. For rows food 10, food 5 and rent 20 the result is rent 20
     * then food 15.
     */
    private List<CategoryChartData> handlePieChartList(QueryPlotForm qeq, List<CategoryChartData> pieChartList) {
        if (pieChartList == null)
            return null;
        HashSet<String> categorySet = new HashSet<String>();
        Iterator<CategoryChartData> iterator = pieChartList.iterator();
        while (iterator.hasNext()) {
            CategoryChartData data = iterator.next();
            categorySet.add(data.getJournalCategory());
        }
        Map<String, CategoryChartData> resultMap = new HashMap<String, CategoryChartData>();
        for (String category : categorySet) {
            CategoryChartData initData = new CategoryChartData();
            initData.setCateAmt(new BigDecimal("0.00"));
            resultMap.put(category, initData);
        }

        Iterator<CategoryChartData> iterator2 = pieChartList.iterator();
        while (iterator2.hasNext()) {
            CategoryChartData data = iterator2.next();
            String jc = data.getJournalCategory();
            if (resultMap.keySet().contains(jc)) {
                CategoryChartData existData = resultMap.get(jc);
                existData.setCateAmt(existData.getCateAmt().add(data.getCateAmt()));
                existData.setJournalType(data.getJournalType());
                existData.setTime(data.getTime());
                existData.setJournalCategory(data.getJournalCategory());
                existData.setSumAmt(data.getSumAmt());
            }
        }
        // The hash map gives no order, so the list is sorted afterwards.
        List<CategoryChartData> dataList = new ArrayList<CategoryChartData>();
        Iterator<String> iterator3 = resultMap.keySet().iterator();
        while (iterator3.hasNext()) {
            String key = iterator3.next();
            dataList.add(resultMap.get(key));
        }
        return sort(dataList);
    }

    /**
     * Returns a sorted copy in descending cateAmt order, negating compareTo to reverse it; a
     * single-element list is returned as is, and an empty list yields an empty copy.
     */
    private List<CategoryChartData> sort(List<CategoryChartData> dataList) {
        if (dataList == null)
            return null;
        else if (dataList.size() == 1)
            return dataList;

        final List<CategoryChartData> newList = new ArrayList<CategoryChartData>(dataList);
        Collections.sort(newList, new Comparator<CategoryChartData>() {
            @Override
            public int compare(CategoryChartData data1, CategoryChartData data2) {
                BigDecimal cateAmt1 = data1.getCateAmt();
                BigDecimal cateAmt2 = data2.getCateAmt();

                return -cateAmt1.compareTo(cateAmt2);
            }
        });
        return newList;
    }

    /**
     * Only type "5" goes through the month-filling merge; other types return the DAO list
     * untouched.
     */
    public List<MonthlyChartData> queryCompareMonth(QueryPlotForm qeq) {

        if ("5".equals(qeq.getStatisticsType()))
            return handleList(qeq, journalEntryDao.getStatisticsCompareData(qeq));
        else
            return journalEntryDao.getStatisticsMonthData(qeq);
    }

    /**
     * A null or empty source returns null rather than twelve empty months.
     */
    private List<MonthlyChartData> handleList(QueryPlotForm qeq, List<MonthlyChartData> compareList) {
        if (compareList == null || compareList.size() <= 0)
            return null;

        List<String> timeKeys = new ArrayList<String>();

        Map<String, MonthlyChartData> resultMap = new HashMap<String, MonthlyChartData>();
        // For a statisticsTime T the keys run from T01 to T12, each seeded with 0.00 amounts.
        for (String m : month) {
            String time = qeq.getStatisticsTime() + m;
            timeKeys.add(time);
            MonthlyChartData data = new MonthlyChartData();
            data.setTime(time);
            data.setCompareExpenseAmt(new BigDecimal("0.00"));
            data.setSumExpenseAmt(new BigDecimal("0.00"));
            data.setSumIncomeAmt(new BigDecimal("0.00"));
            data.setJournalType(qeq.getStatisticsType());
            data.setMonth(m);
            resultMap.put(time, data);
        }

        Iterator<MonthlyChartData> iterator = compareList.iterator();
        while (iterator.hasNext()) {
            MonthlyChartData data = iterator.next();
            String time = data.getTime();
            // Rows whose time falls outside the twelve keys are ignored. A type A row sets the
            // expense and a type B row sets the income, and a later row of the same type replaces
            // the earlier value.
            if (resultMap.keySet().contains(time)) {
                MonthlyChartData existData = resultMap.get(time);
                existData.setJournalType("5");
                existData.setTime(time);
                if (data.getJournalType().equals("A"))
                    existData.setSumExpenseAmt(data.getSumExpenseAmt());
                else if (data.getJournalType().equals("B"))
                    existData.setSumIncomeAmt(data.getSumIncomeAmt());
                // A row can copy a null amount in, so the value is reset to 0.00 after the row is
                // applied.
                if (existData.getSumIncomeAmt() == null)
                    existData.setSumIncomeAmt(new BigDecimal("0.00"));
                if (existData.getSumExpenseAmt() == null)
                    existData.setSumExpenseAmt(new BigDecimal("0.00"));
            }
        }

        List<MonthlyChartData> dataList = new ArrayList<MonthlyChartData>();
        Iterator<String> iterator3 = timeKeys.iterator();
        while (iterator3.hasNext()) {
            String key = iterator3.next();
            if (resultMap.keySet().contains(key)) {
                MonthlyChartData data = resultMap.get(key);
                // Income minus expense, so income 300.00 and expense 120.00 give 180.00; timeKeys
                // drives the loop so months come out in calendar order.
                data.setCompareExpenseAmt(data.getSumIncomeAmt().subtract(data.getSumExpenseAmt()));
                dataList.add(data);
            }
        }
        return dataList;
    }

}
