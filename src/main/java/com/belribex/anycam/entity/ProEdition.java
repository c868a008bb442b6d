/*
 * The outer object only exposes its data. ProEditionData has setters, so its price, product id and
 * title can be filled in from either source.
 */
package com.belribex.anycam.entity;

/**
 * The Pro edition on sale: the server's getProEdition answer, or the store's product details.
 */
public class ProEdition {
    private ProEditionData data;

    public ProEditionData getData() {
        return data;
    }

    public static class ProEditionData {
        private String price;
        private String productId;
        private String title;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProductId() {
            // PaymentActivity passes this id to the store's purchase call.
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getTitle() {
            // PaymentActivity shows the title followed by the price in its popup.
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
