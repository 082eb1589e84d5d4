/*
 * Order detail that implements Serializable together with its item class: ids, a card flag, the
 * used quota id, order and total fees, and the item list.
 */
package com.sy.shopping.ui.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailBean implements Serializable {
    private String orderId;
    private String orderNum;
    /**
     * isSyCard is a string, not a boolean, so callers compare its text.
     */
    private String isSyCard;
    private String useQuotaId;
    private String orderFee;
    private String totalFee;
    private List<OrderItemDTOListBean> orderItemDTOList;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getIsSyCard() {
        return isSyCard;
    }

    public String getUseQuotaId() {
        return useQuotaId;
    }

    public String getOrderFee() {
        return orderFee;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public List<OrderItemDTOListBean> getOrderItemDTOList() {
        return orderItemDTOList;
    }

    /**
     * Each item pairs an order-item id with a sku id and an image; this class must be Serializable
     * too, or serializing the outer object would throw NotSerializableException.
     */
    public static class OrderItemDTOListBean implements Serializable {
        private String snOrderItemId;
        private String skuId;
        private String productImage;

        public String getSnOrderItemId() {
            return snOrderItemId;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getProductImage() {
            return productImage;
        }
    }
}
