/*
 * Holds the reply's list of goods items, whose equality rests on good_id alone, so ArrayList
 * lookups such as contains or remove on the shared static selection match an item taken from a
 * fresh reply. The selection is held outside any instance, separate from the per-reply message.
 */
package com.veltato.bookuuvshop.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply of live.goods getGoodsList, and the goods chosen for the next live, which the
 * set-up screen and the goods picker share.
 */
public class GoodsListEntity {

    /**
     * Static, so one list lives for the whole process and every screen sees the same selections
     * until resetSelectedGoodsList() clears it.
     */
    private static final ArrayList<MessageBean.ListBean> selectedGoodsList = new ArrayList<>();

    private MessageBean message;

    public static ArrayList<MessageBean.ListBean> getSelectedGoodsList() {
        // Returns the list itself, not a copy, so callers' adds and removes change the shared
        // selection.
        return selectedGoodsList;
    }

    public static void resetSelectedGoodsList() {
        selectedGoodsList.clear();
    }

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One goods item; two items are the same goods when their good_id is.
         */
        public static class ListBean {
            private String good_id;
            private String goods_name;
            private String sale_price;
            private String pic_address;
            private int check;

            public String getGood_id() {
                return good_id;
            }

            public void setGood_id(String good_id) {
                this.good_id = good_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getSale_price() {
                return sale_price;
            }

            public void setSale_price(String sale_price) {
                this.sale_price = sale_price;
            }

            public String getPic_address() {
                return pic_address;
            }

            public void setPic_address(String pic_address) {
                this.pic_address = pic_address;
            }

            public int getCheck() {
                return check;
            }

            public void setCheck(int check) {
                this.check = check;
            }

            @Override
            public boolean equals(Object o) {
                // Two items with good_id "12" are equal whatever their names, prices or check
                // values; an item whose good_id is null is unequal to every object, itself
                // included.
                return o instanceof ListBean && good_id != null && good_id.equals(((ListBean) o).good_id);
            }

            @Override
            public int hashCode() {
                // Hashes the id alone, matching equals; a null id hashes to 0.
                return good_id == null ? 0 : good_id.hashCode();
            }
        }
    }
}
