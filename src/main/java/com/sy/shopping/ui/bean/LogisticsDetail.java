/*
 * Carries shipment details, an express company, logistic number, receive and shipping times, plus
 * two typed lists of tracking entries and package items, across Android Parcels. The outer class
 * and both nested classes follow one pattern: writeToParcel writes fields in a fixed order, the
 * protected Parcel constructor reads them back in that same order, and a static CREATOR hands that
 * constructor to the framework. Nested lists are written with writeTypedList and rebuilt with
 * createTypedArrayList using each nested class's CREATOR, so the outer parcel layout depends on
 * the nested ones staying in step.
 */
package com.sy.shopping.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LogisticsDetail implements Parcelable {

    private String expressCompany;
    private String logisticNumber;
    private String receiveTime;
    private String shippingTime;
    private List<LogisticsInfoListBean> logisticsInfoList;
    private List<PackageListBean> packageList;

    /**
     * Reads the four strings and then the two lists in exactly the order writeToParcel writes
     * them; adding, removing or reordering a field on one side only shifts every later read and
     * corrupts the result. With only this Parcel constructor there is no no-argument constructor
     * to call directly.
     */
    protected LogisticsDetail(Parcel in) {
        expressCompany = in.readString();
        logisticNumber = in.readString();
        receiveTime = in.readString();
        shippingTime = in.readString();
        // createTypedArrayList gives back null when writeTypedList was handed a null list, so
        // these lists can come back null rather than empty.
        logisticsInfoList = in.createTypedArrayList(LogisticsInfoListBean.CREATOR);
        packageList = in.createTypedArrayList(PackageListBean.CREATOR);
    }

    /**
     * The framework finds this public static field by the name CREATOR to rebuild instances, so it
     * must keep that name; newArray only allocates an array of the requested size with null
     * entries.
     */
    public static final Creator<LogisticsDetail> CREATOR = new Creator<LogisticsDetail>() {
        @Override
        public LogisticsDetail createFromParcel(Parcel in) {
            return new LogisticsDetail(in);
        }

        @Override
        public LogisticsDetail[] newArray(int size) {
            return new LogisticsDetail[size];
        }
    };

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getLogisticNumber() {
        return logisticNumber;
    }

    public void setLogisticNumber(String logisticNumber) {
        this.logisticNumber = logisticNumber;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public void setShippingTime(String shippingTime) {
        this.shippingTime = shippingTime;
    }

    public List<LogisticsInfoListBean> getLogisticsInfoList() {
        return logisticsInfoList;
    }

    public void setLogisticsInfoList(List<LogisticsInfoListBean> logisticsInfoList) {
        this.logisticsInfoList = logisticsInfoList;
    }

    public List<PackageListBean> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<PackageListBean> packageList) {
        this.packageList = packageList;
    }

    /**
     * Writes fields in the same order the constructor reads them; the flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expressCompany);
        dest.writeString(logisticNumber);
        dest.writeString(receiveTime);
        dest.writeString(shippingTime);
        // Each element is written through its own writeToParcel, so the nested classes must stay
        // Parcelable.
        dest.writeTypedList(logisticsInfoList);
        dest.writeTypedList(packageList);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static class PackageListBean implements Parcelable {

        private String image;
        private String name;
        private String skuId;
        private String expressName;

        /**
         * Reads image, name, skuId and expressName in the order writeToParcel below writes them;
         * the order of the accessors does not matter.
         */
        protected PackageListBean(Parcel in) {
            image = in.readString();
            name = in.readString();
            skuId = in.readString();
            expressName = in.readString();
        }

        /**
         * Used by the outer constructor's createTypedArrayList call to rebuild each package entry.
         */
        public static final Creator<PackageListBean> CREATOR = new Creator<PackageListBean>() {
            @Override
            public PackageListBean createFromParcel(Parcel in) {
                return new PackageListBean(in);
            }

            @Override
            public PackageListBean[] newArray(int size) {
                return new PackageListBean[size];
            }
        };

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(image);
            dest.writeString(name);
            dest.writeString(skuId);
            dest.writeString(expressName);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class LogisticsInfoListBean implements Parcelable {

        private String operateState;
        private String operateTime;

        /**
         * Reads operateState then operateTime, matching the write order below.
         */
        protected LogisticsInfoListBean(Parcel in) {
            operateState = in.readString();
            operateTime = in.readString();
        }

        /**
         * Passed to createTypedArrayList in the outer constructor to rebuild each tracking entry.
         */
        public static final Creator<LogisticsInfoListBean> CREATOR = new Creator<LogisticsInfoListBean>() {
            @Override
            public LogisticsInfoListBean createFromParcel(Parcel in) {
                return new LogisticsInfoListBean(in);
            }

            @Override
            public LogisticsInfoListBean[] newArray(int size) {
                return new LogisticsInfoListBean[size];
            }
        };

        public String getOperateState() {
            return operateState;
        }

        public void setOperateState(String operateState) {
            this.operateState = operateState;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(operateState);
            dest.writeString(operateTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
