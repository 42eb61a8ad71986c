// Stand-in for Google Analytics' hit builders (com.google.android.gms.analytics.HitBuilders).
// It is a stand-in only: build() gives a map of just the fields that were set, keyed by the
// setter's field name (e.g. "category", "value"), numbers written with String.valueOf.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> fields = new LinkedHashMap<String, String>();

        public EventBuilder setCategory(String category) {
            fields.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            fields.put("value", String.valueOf(value));
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<String, String>(fields);
        }
    }

    public static class ItemBuilder {
        private final Map<String, String> fields = new LinkedHashMap<String, String>();

        public ItemBuilder setTransactionId(String transactionId) {
            fields.put("transactionId", transactionId);
            return this;
        }

        public ItemBuilder setName(String name) {
            fields.put("name", name);
            return this;
        }

        public ItemBuilder setSku(String sku) {
            fields.put("sku", sku);
            return this;
        }

        public ItemBuilder setCategory(String category) {
            fields.put("category", category);
            return this;
        }

        public ItemBuilder setPrice(double price) {
            fields.put("price", String.valueOf(price));
            return this;
        }

        public ItemBuilder setQuantity(long quantity) {
            fields.put("quantity", String.valueOf(quantity));
            return this;
        }

        public ItemBuilder setCurrencyCode(String currencyCode) {
            fields.put("currencyCode", currencyCode);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<String, String>(fields);
        }
    }

    public static class TransactionBuilder {
        private final Map<String, String> fields = new LinkedHashMap<String, String>();

        public TransactionBuilder setTransactionId(String transactionId) {
            fields.put("transactionId", transactionId);
            return this;
        }

        public TransactionBuilder setAffiliation(String affiliation) {
            fields.put("affiliation", affiliation);
            return this;
        }

        public TransactionBuilder setRevenue(double revenue) {
            fields.put("revenue", String.valueOf(revenue));
            return this;
        }

        public TransactionBuilder setTax(double tax) {
            fields.put("tax", String.valueOf(tax));
            return this;
        }

        public TransactionBuilder setShipping(double shipping) {
            fields.put("shipping", String.valueOf(shipping));
            return this;
        }

        public TransactionBuilder setCurrencyCode(String currencyCode) {
            fields.put("currencyCode", currencyCode);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<String, String>(fields);
        }
    }
}
