/*
 * Builds the self-authentication request for a party from the expand-business flow context and a
 * settlement card. Context properties are copied first. The card's settle account fields, the
 * collected attachment items and fixed code values are then set on top. When the request's T0
 * settle flag is false, the T0 fields are cleared before the request is returned.
 */
package me.andpay.apos.seb.helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.ac.term.api.open.PartySelfAuthRequest;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.model.CredentialPhotoModel;
import me.andpay.timobileframework.util.BeanUtils;

public class ApplyPartyHelper {


    /**
     * Precondition: both arguments are non-null, and the context's credential photo map and micro
     * party type are set, because getMicroAttachmentItems reads them without null checks.
     */
    public PartySelfAuthRequest getPartySelfAuthRequest(ExpandBusinessContext expandBusinessContext, PartySettleInfo singleCardSettle) {
        PartySelfAuthRequest partySelfAuthRequest = BeanUtils.copyProperties(PartySelfAuthRequest.class, expandBusinessContext);
        // The settle fields are set after the property copy, so they replace any values of the
        // same name taken from the context.
        partySelfAuthRequest.setSettleAccountBankName(singleCardSettle.getSettleAccountBankName());
        partySelfAuthRequest.setSettleAccountNo(singleCardSettle.getSettleAccountNo());
        partySelfAuthRequest.setSettleAccountPrimaryBankName(singleCardSettle.getSettleAccountPrimaryBankName());
        partySelfAuthRequest.setMicroAttachmentItems(
                getMicroAttachmentItems(expandBusinessContext, expandBusinessContext.getMicroPartyType()));
        // The sign item is appended after the photo items and skips the photo-type filter, so it
        // is sent whatever the micro party type is.
        if (expandBusinessContext.getSignMicroAttachmentItem() != null) {
            partySelfAuthRequest.getMicroAttachmentItems().add(expandBusinessContext.getSignMicroAttachmentItem());
        }
        partySelfAuthRequest.setCertType("01");
        partySelfAuthRequest.setSettleAccountCorpFlag(expandBusinessContext.isSettleAccountCorpFlag());
        partySelfAuthRequest.setApplyChannel("5");

        // The flag is read from the request itself, so it reflects what the property copy took
        // from the context.
        boolean t0SettleFlag = partySelfAuthRequest.isT0SettleFlag();
        // With T0 settlement off, the fee rate and quota are nulled and the IC-only flag is set to
        // "0", so the request carries no T0 terms.
        if (!t0SettleFlag) {
            partySelfAuthRequest.setOnlyAllowICApplyT0("0");
            partySelfAuthRequest.setT0SettleSrvFeeRate(null);
            partySelfAuthRequest.setT0SettleQuota(null);
        }
        return partySelfAuthRequest;
    }

    /**
     * 收集需要提交的影像件；微商户类型为"0"时，过滤掉照片类型为02、14、15的影像件
     */
    private List<MicroAttachmentItem> getMicroAttachmentItems(ExpandBusinessContext expandBusinessContext, String microPartyType) {
        List<MicroAttachmentItem> microAttachmentItems = new ArrayList<MicroAttachmentItem>();
        Map<String, CredentialPhotoModel> credPhotoMap = expandBusinessContext.getCredentialPhotoMap();
        Collection<CredentialPhotoModel> credPhotos = credPhotoMap.values();
        // Items keep the iteration order of the map's values. Photos whose model holds no
        // attachment item are skipped for every party type.
        for (CredentialPhotoModel credPhoto : credPhotos) {
            MicroAttachmentItem microAttachmentItem = credPhoto.getMicroAttachmentItem();
            if (microAttachmentItem != null) {
                if (microPartyType.equals("0")) {
                    // Example: with party type "0", photos of types "02", "14" and "15" are
                    // dropped and a photo of type "01" is kept. photoType must be non-null on this
                    // path.
                    if (!(credPhoto.getPhotoType().equals("02") ||
                            credPhoto.getPhotoType().equals("14") || credPhoto.getPhotoType().equals("15"))) {
                        microAttachmentItems.add(microAttachmentItem);
                    }
                } else {
                    microAttachmentItems.add(microAttachmentItem);
                }
            }
        }
        return microAttachmentItems;
    }

}
