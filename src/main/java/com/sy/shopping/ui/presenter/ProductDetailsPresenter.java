/*
 * Product detail screen requests: each public method sends one call through the inherited
 * phpApiServer or apiServer3 client, wraps it in a BaseObserver bound to the same baseview, and
 * hands both to addDisposable. Results come back only through ProductDetailsView callbacks, and
 * the presenter keeps no state of its own between calls. Some callbacks fire only when the
 * response carries data, others receive the whole response, and some requests report nothing to
 * the view at all. No call depends on another, so the view may issue them in any order.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.bean.NewSpecsBean;
import com.sy.shopping.ui.bean.Product;
import com.sy.shopping.ui.bean.SpecsINfo;
import com.sy.shopping.ui.view.ProductDetailsView;

import java.util.List;

public class ProductDetailsPresenter extends BasePresenter<ProductDetailsView> {

    public ProductDetailsPresenter(ProductDetailsView baseview) {
        super(baseview);
    }

    //获取商品详情
    public void getProductDetail(String sku, String token) {
        // The detail is forwarded only when the response's data is non-null, so an empty response
        // produces no getProductDetails call on the view.
        addDisposable(phpApiServer.getProductDetail(sku, token), new BaseObserver<BaseData<Product>>(baseview) {

            @Override
            public void onSuccess(BaseData<Product> o) {
                if (o.getData() != null) {
                    baseview.getProductDetails(o.getData());
                }
            }

            // On failure this method calls nothing on the view.
            @Override
            public void onError(String msg) {
            }
        });
    }

    //添加收藏
    public void productCollection(String userid, String skuid, int statu) {
        addDisposable(phpApiServer.productCollection(userid, skuid, statu), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                // The whole response is passed without a null check, so the view must read the
                // outcome of the collect action itself; statu is sent to the server as given.
                baseview.collectionSuccess(o);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    //删除收藏
    public void deleteCollection(String userid, String skuid) {
        addDisposable(phpApiServer.deleteCollection(userid, skuid), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                // As with collectionSuccess, deleteSuccess receives the raw response rather than
                // its data.
                baseview.deleteSuccess(o);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    //获取商品规格列表
    public void getSpec(String skuid) {
        addDisposable(phpApiServer.getSpec(skuid), new BaseObserver<BaseData<NewSpecsBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<NewSpecsBean> o) {
                if (o.getData() != null) {
                    // The view's getSpec is reached only when the spec data is non-null.
                    baseview.getSpec(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //加入购物车
    public void addShopCartNew(String productid, String userId, String skuid, String token) {
        addDisposable(phpApiServer.addShopCartNew(productid, userId, skuid, token), new BaseObserver<BaseData<List<EmptyModel>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<EmptyModel>> o) {
                // The returned list is ignored; the view is only told that the cart request
                // succeeded.
                baseview.addShopCartNew();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    //添加浏览足记
    public void addTraceOfProduct(String productid, String userId, String token) {
        // Goes to apiServer3 rather than phpApiServer and passes true as the observer's second
        // argument; both the success and failure bodies are empty, so the view hears nothing about
        // this footprint record.
        addDisposable(apiServer3.addTraceOfProduct(productid, userId, token), new BaseObserver<BaseData>(baseview,true) {
            @Override
            public void onSuccess(BaseData o) {
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Fetches spec details for a product and a set of SKUs given as one string; the view is called
     * only when data is non-null.
     */
    public void getSpecInfo(String proid, String skuids) {
        addDisposable(phpApiServer.getSpecInfo(proid,skuids), new BaseObserver<BaseData<SpecsINfo>>(baseview) {
            @Override
            public void onSuccess(BaseData<SpecsINfo> o) {
                if (o.getData() != null) {
                    baseview.getSpecInfo(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    public void mall_product_stock_area(String productid, String stock) {
        // Passes true as the observer's second argument and forwards the whole response without
        // checking its data.
        addDisposable(phpApiServer.mall_product_stock_area(productid, stock), new BaseObserver<BaseData<EmptyModel>>(baseview,true) {
            @Override
            public void onSuccess(BaseData<EmptyModel> o) {
                baseview.mall_product_stock_area(o);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 分享记录
     */
    public void shareStatistics(String agentid, String productid, int share_type)
    {
        // Share records are sent with no view callback in either branch.
        addDisposable(phpApiServer.shareStatistics(agentid, productid, share_type), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {

            }

            @Override
            public void onError(String msg) {
            }
        });
    }

}
