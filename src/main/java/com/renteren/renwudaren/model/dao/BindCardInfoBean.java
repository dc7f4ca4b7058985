package com.renteren.renwudaren.model.dao;

/**
 * The bound bank card; data is null when no card is bound.
 */
public class BindCardInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * bankName :
         * cardType :
         * cardNumber :
         */

        private String bankName;
        private String cardType;
        private String cardNumber;

        public String getBankName() {
            return bankName;
        }

        public String getCardType() {
            return cardType;
        }

        public String getCardNumber() {
            return cardNumber;
        }
    }
}
