/*
 * Shows a coin shop screen built from six row kinds, chosen by each CoinShopModel's item type: the
 * user's coin card (1), a history title (2), history entries (3), commodities (4), a section title
 * (5) and a divider (6). onCreateViewHolder builds the holder for each type and hands all of them
 * the shared CoinListener. convert casts the holder back and gives it the part of the model that
 * type uses.
 */
package com.eltalix.yanxishe.modules.coin.adapter;

import app.coin.CoinListener;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.modules.coin.model.CoinShopModel;
import com.eltalix.yanxishe.modules.coin.viewholder.shop.CoinShopMyCoinHolder;
import com.eltalix.yanxishe.modules.coin.viewholder.shop.CommodityHolder;
import com.eltalix.yanxishe.modules.coin.viewholder.shop.DividerHolder;
import com.eltalix.yanxishe.modules.coin.viewholder.shop.HistoryItemHolder;
import com.eltalix.yanxishe.modules.coin.viewholder.shop.HistoryTitleHolder;
import com.eltalix.yanxishe.modules.coin.viewholder.shop.TitleHolder;
import com.eltalix.yanxishe.person.R;

import java.util.List;

public class CoinShopAdapter extends BaseMultiItemQuickAdapter<CoinShopModel,BaseViewHolder>{

    private CoinListener listener;
    public CoinShopAdapter(List<CoinShopModel> data,CoinListener l) {
        super(data);
        listener = l;
        // The order of registration does not matter. Each type maps to one layout, and
        // onCreateViewHolder inflates the same layout for the same type.
        addItemType(1,R.layout.person_item_coin_shop);
        addItemType(2,R.layout.person_item_coin_shop_history_title);
        addItemType(3,R.layout.person_item_coin_shop_history);
        addItemType(6,R.layout.person_item_coin_shop_divider);
        addItemType(5,R.layout.person_item_coin_shop_title);
        addItemType(4,R.layout.person_item_coin_shop_commodity);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinShopModel item) {
        // Types 2 and 5 both read getTitle() but go to different holders. Type 6 has no case, so
        // divider rows receive no data. A cast that does not match the holder built for the type
        // throws ClassCastException.
        switch (item.getItemType()){
            case 1:
                ((CoinShopMyCoinHolder) helper).setData(item.getCoinShopCard());
                break;
            case 2:
                    ((HistoryTitleHolder) helper).setData(item.getTitle());
                    break;
            case 3:
                ((HistoryItemHolder) helper).setData(item.getCoinShopHistory());
                break;
            case 5:
                ((TitleHolder) helper).setData(item.getTitle());
                break;
            case 4:
                ((CommodityHolder) helper).setData(item.getCoinShopCommodity());
                break;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder helper;
        switch (viewType){
            case 1:
                helper = new CoinShopMyCoinHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_coin_shop,null,false),listener);
                break;
            case 2:
                helper = new HistoryTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_coin_shop_history_title,null,false),listener);
                break;
            case 3:
                helper = new HistoryItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_coin_shop_history,null,false),listener);
                break;
            case 4:
                helper = new CommodityHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_coin_shop_commodity,null,false),listener);
                break;
            case 5:
                helper = new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_coin_shop_title,null,false),listener);
                break;
            case 6:
                helper = new DividerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.person_item_coin_shop_divider,null,false),listener);
                break;
            // Types other than 1 to 6 fall back to the library's own holder, which matches none of
            // the casts in convert and gets no data there.
            default:helper = super.onCreateViewHolder(parent, viewType);
        }
        return helper;
    }
}
