// Stand-in for Google Analytics' hit builders (com.google.android.gms.analytics.HitBuilders).
// It is a stand-in only: build() gives a map of just the fields that were set, keyed by the
// setter's field name (e.g. "category", "value"), numbers written with String.valueOf.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    static class HitBuilder<T extends HitBuilder<T>> {
        private final Map<String, String> fields = new LinkedHashMap<String, String>();

        @SuppressWarnings("unchecked")
        T set(String field, Object value) {
            fields.put(field, String.valueOf(value));
            return (T) this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<String, String>(fields);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder setCategory(String category) {
            return set("category", category);
        }

        public EventBuilder setAction(String action) {
            return set("action", action);
        }

        public EventBuilder setLabel(String label) {
            return set("label", label);
        }

        public EventBuilder setValue(long value) {
            return set("value", value);
        }
    }

    public static class ItemBuilder extends HitBuilder<ItemBuilder> {
        public ItemBuilder setTransactionId(String transactionId) {
            return set("transactionId", transactionId);
        }

        public ItemBuilder setName(String name) {
            return set("name", name);
        }

        public ItemBuilder setSku(String sku) {
            return set("sku", sku);
        }

        public ItemBuilder setCategory(String category) {
            return set("category", category);
        }

        public ItemBuilder setPrice(double price) {
            return set("price", price);
        }

        public ItemBuilder setQuantity(long quantity) {
            return set("quantity", quantity);
        }

        public ItemBuilder setCurrencyCode(String currencyCode) {
            return set("currencyCode", currencyCode);
        }
    }

    public static class TransactionBuilder extends HitBuilder<TransactionBuilder> {
        public TransactionBuilder setTransactionId(String transactionId) {
            return set("transactionId", transactionId);
        }

        public TransactionBuilder setAffiliation(String affiliation) {
            return set("affiliation", affiliation);
        }

        public TransactionBuilder setRevenue(double revenue) {
            return set("revenue", revenue);
        }

        public TransactionBuilder setTax(double tax) {
            return set("tax", tax);
        }

        public TransactionBuilder setShipping(double shipping) {
            return set("shipping", shipping);
        }

        public TransactionBuilder setCurrencyCode(String currencyCode) {
            return set("currencyCode", currencyCode);
        }
    }
}
