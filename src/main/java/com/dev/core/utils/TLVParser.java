/*
 * Finds a tag in a flat run of BER-style TLV records and returns its value, optionally with the
 * length byte and tag put in front. The hex-string overload converts to bytes and back around the
 * byte version, which hands the scan to getTLValue. Tags of one or two bytes are handled, with
 * single-byte lengths.
 */
package com.dev.core.utils;

public class TLVParser {
	/**
	 * 只返回V
	 */
	public static final int ONLY_VALUE = 0;
	/**
	 * 返回L加V
	 */
	public static final int LENGTH_VALUE = 1;
	/**
	 * 返回T加L加V
	 */
	public static final int ALLTLV = 2;

	public static final String getTLV(String datas, String tag, int returnTLVType) {
		byte[] tlvBytes = getTLV(
				ConvertUtils.hex2Bytes(datas), 
				ConvertUtils.hex2Bytes(tag),
				returnTLVType);
		return ConvertUtils.bytes2Hex(tlvBytes);
	}

	/**
	 * 
	 * @param returnTLVType ONLY_VALUE LENGTH_VALUE ALLTLV
	 * @return byte[]
	 */
	public static final byte[] getTLV(byte[] datas,byte[] tag, int returnTLVType){
		
		if( datas == null || datas.length ==0){
			return datas;
		}
		
		if(returnTLVType == ONLY_VALUE ){
			datas = getTLValue(datas,tag);
		}
		else{
			// A tag that is not found gives an empty array here, not null, so the modes below
			// still build output: LENGTH_VALUE yields just 00, and ALLTLV yields the tag followed
			// by 00. Any mode other than the three constants returns null.
			byte[] vData = getTLValue(datas,tag);
			if(vData==null){
				return null ;
			}
			else{
				byte[] rtData = null;
				
				 if (returnTLVType == LENGTH_VALUE) {
					 int i = (vData == null ? 0 : vData.length) + 1;
					 rtData = new byte[i];
					 rtData[0] = (byte)(vData == null ? 0 : vData.length);
					 System.arraycopy(vData, 0, rtData, 1,vData == null ? 0 : vData.length);
				 }
				 if(returnTLVType == ALLTLV) {
					 // The length goes in one byte; for example, tag 9F 02 with value 01 05 gives
					 // 9F 02 02 01 05, and a value longer than 255 bytes wraps in that byte.
					 int i = tag.length + 1;
					 rtData = new byte[i + (vData == null ? 0 : vData.length)];
					 System.arraycopy(tag, 0, rtData, 0,tag.length);
					 rtData[tag.length] = (byte)(vData == null ? 0 : vData.length);
					 System.arraycopy(vData, 0, rtData, tag.length + 1,vData == null ? 0 : vData.length);
				 }
				 
				 datas = rtData;
			}
			
		}
		
		return datas;
	}
	
	

	/**
	 * 
	 *  
	 * @param   datas
	 * @param   tag
	 * @return  如果没有找到，返回一个空数组，注意：不代表没找到
	 * 		都返回byte[], 方便以后数据进行判断是否找到。
	 * 
	 */
	private static byte[] getTLValue(byte[] datas,byte[] tag)
	{
		if( datas == null || datas.length <=0  || tag== null || tag.length <=0 )
		{
			return null;
		}
		
		boolean flag = true;
		int datasIndex = 0;
		byte[] resultDates = null;
		while(flag)
		{
			// The scan stops when two or fewer bytes remain from the current index, so a record
			// needs at least three bytes to be examined.
			if( datasIndex >= datas.length - 1 - 1 ) {
				break;
			}
			//如果邮费字节存在 如果T字节 低5位全为1
			if( (datas[ Math.abs( datasIndex )] & 0x1f ) == 31 )    
			{
				// For a two-byte tag, the length byte sits at index+2 and the record spans
				// 3+length bytes. Example: in 5A 02 12 34 9F 02 01 05, a search for 9F 02 skips
				// the record at 0 to reach index 4, reads length 1 here and returns 05.
				int valueLength = ConvertUtils.getByteBiggerThen100(datas[datasIndex + 2]);    

				if(tag.length < 2) {
					datasIndex = datasIndex + 2 + 1 + valueLength;
				}
				else if( datas[datasIndex  ] == tag[0] && datas[ datasIndex + 1] == tag[1] )
				{
					// If the value would run past the end of the data, nothing is copied and the
					// search ends with an empty result.
					if( datas.length >= (datasIndex + 2 + 1 + valueLength) )
					{
						byte[] resultDatesTemp = new byte[valueLength];
						for( int i = 0; i < valueLength; i ++ )
						{
							resultDatesTemp[i] = datas[datasIndex + 2 + 1 +i];
						}
						resultDates = resultDatesTemp;
					}
					break;
				}
				else
				{
					datasIndex = datasIndex + 2 + 1 + valueLength;
				}
			}
			else    //如果邮费字节不存在；必须保证tlv不是2个字节
			{			
				// A two-byte search tag can't match a one-byte-tag record, so that record is
				// skipped as 2+length bytes.
				if(tag.length == 2) {
				   int tempLength = ConvertUtils.getByteBiggerThen100(datas[datasIndex + 1]);
				   datasIndex = datasIndex + 2 + tempLength;
				}
				else if( datas[datasIndex] == tag[0] )
				{
					int valueLength = ConvertUtils.getByteBiggerThen100(datas[datasIndex + 1]);    //如果只有1字节的L值，
					if( datas.length >= (datasIndex + 1+1+valueLength) )
					{
						byte[] resultDatesTemp = new byte[valueLength];
						for( int i = 0; i < valueLength; i ++ )
						{
							resultDatesTemp[i] = datas[datasIndex + 1+1+i];
						}
						resultDates = resultDatesTemp;
					}
					break;
				}
				else
				{
					int tempLength = ConvertUtils.getByteBiggerThen100(datas[datasIndex + 1]);
					datasIndex = datasIndex + 1 +1 + tempLength;
				}
			}
		}
		
		if(null == resultDates){
			return new byte[0];
		}

		return resultDates;
	}
	
}
