package com.pritaren.postgraduate.shopping.task;

import android.content.Context;

import com.obdera.pay.flow.PayTaskRunner;
import com.pritaren.postgraduate.shopping.pay.PayResultQuery;

/**
 * Pays an order from the user's account: the server settles it through the pay-back gate, and
 * only its answer (code "1") counts as paid, as in PayResultQuery.
 */
public class AccountPayTask implements PayTaskRunner.Task {
    private final PayResultQuery query;

    public AccountPayTask(String payType, String courseIds, String userId, String orderId, Context context) {
        query = new PayResultQuery(payType, courseIds, userId, orderId, context);
    }

    @Override
    public void run(PayTaskRunner.TaskHandler handler) {
        query.run(handler);
    }
}
