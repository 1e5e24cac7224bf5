package me.andpay.ac.term.api.bams;

import java.util.List;

import me.andpay.ac.term.api.bams.model.PartyCard;
import me.andpay.ac.term.api.bams.request.AddToPartyCardReq;
import me.andpay.ac.term.api.bams.request.GetCardListAndSortReq;
import me.andpay.ac.term.api.bams.request.GetPartyCardReq;
import me.andpay.ac.term.api.bams.request.RemovePartyCardReq;
import me.andpay.ac.term.api.bams.request.UnBindFastPayReq;
import me.andpay.ac.term.api.bams.request.UpdPartyCardReq;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.bams-srv")
public interface PartyCardService {

	public PartyCard getPartyCard(GetPartyCardReq getPartyCardReq) throws AppBizException;

	public PartyCard updatePartyCard(UpdPartyCardReq updPartyCardReq) throws AppBizException;

	public PartyCard addToPartyCard(AddToPartyCardReq addToPartyCardReq) throws AppBizException;

	public boolean removePartyCard(RemovePartyCardReq removePartyCardReq) throws AppBizException;

	public boolean unBindFastPay(UnBindFastPayReq unBindFastPayReq) throws AppBizException;

	public List<PartyCard> getCardListAndSort(GetCardListAndSortReq getCardListAndSortReq) throws AppBizException;
}
