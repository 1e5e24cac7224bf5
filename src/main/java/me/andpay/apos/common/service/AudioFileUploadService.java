package me.andpay.apos.common.service;

/**
 * Upload of the audio card reader's recordings; the device screens hold one for the reader test.
 */
public class AudioFileUploadService {

}
