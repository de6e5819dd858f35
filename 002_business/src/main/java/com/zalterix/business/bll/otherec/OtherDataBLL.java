/*
 * Answers account-data and other-enterprise queries by handing each call, arguments unchanged, to
 * the OtherDataDAO bean. initalize must run before any query. It looks that bean up in the context
 * and also sets it as mainDAL for the base class. Until it runs, every query method would call
 * through a null field.
 */
package com.zalterix.business.bll.otherec;

import com.lxt2.common.base.BaseBLL;
import com.lxt2.common.common.model.Page;
import com.zalterix.business.ibll.otherec.IOtherDataBLL;
import com.zalterix.business.idal.otherec.IOtherDataDAL;
import com.zalterix.business.model.otherec.PKOtherData;

import java.util.List;

public class OtherDataBLL extends BaseBLL implements IOtherDataBLL {

    private IOtherDataDAL iOtherDataDAL;

    public void initalize() throws Exception {
        iOtherDataDAL = (IOtherDataDAL) ctx.getBean("OtherDataDAO");
        mainDAL = iOtherDataDAL;
    }

    // 账户数据查询
    @Override
    public Page queryOtherData(Long start, Long limit, Object... code) throws Exception {
        return iOtherDataDAL.queryOtherData(start, limit, code);
    }

    @Override
    public List queryOtherDataById(PKOtherData id) throws Exception {
        return iOtherDataDAL.queryOtherDataById(id);
    }

    @Override
    public List queryOtherECByECId(String ecid) throws Exception {
        return iOtherDataDAL.queryOtherECByECId(ecid);
    }

}
