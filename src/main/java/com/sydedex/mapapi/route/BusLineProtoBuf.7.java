package com.sydedex.mapapi.route;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;
import com.sydedex.mapapi.core.CommonProtoBuf;

import java.io.IOException;

/**
 * Holds the BusLineRequest message type, its builder and its read-only view. Bit masks 0x01 to
 * 0x80 in bitField0_ mark fields 1 to 8 (common, cityCode, ids, busName, stationName, number,
 * batch, resData) as present.
 */
public final class BusLineProtoBuf {
  
  /**
   * Request message for a bus line query. Presence is tracked in bitField0_, separately from the
   * field values, so an empty string that was set still counts as present.
   */
  public static final class BusLineRequest extends
      GeneratedMessage implements BusLineRequestOrBuilder {
    /**
     * String fields hold either a String or a ByteString, depending on whether they were set
     * directly or read from the wire.
     */
    private Object batch_;
    private int bitField0_;
    private Object busName_;
    private Object cityCode_;
    private CommonProtoBuf.Common common_;
    private Object ids_;
    private Object number_;
    private Object resData_;
    private Object stationName_;
    
    public static final class Builder extends
        GeneratedMessage.Builder<Builder> implements BusLineRequestOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return BusLineProtoBuf.internal_static_BusLineRequest_descriptor;
      }
      
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return BusLineProtoBuf.internal_static_BusLineRequest_fieldAccessorTable;
      }
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When field builders are forced, the nested common builder is created up front instead of
       * on first use.
       */
      private void maybeForceBuilderInitialization() {
        if (BusLineRequest.alwaysUseFieldBuilders) {
          getCommonFieldBuilder();
        }
      }
      private static Builder create() {
        return new Builder();
      }
      
      /**
       * Resets every field to its default and clears all eight presence bits. An existing nested
       * builder is cleared rather than discarded.
       */
      public Builder clear() {
        super.clear();
        if (commonBuilder_ == null) {
          common_ = CommonProtoBuf.Common.getDefaultInstance();
        } else {
          commonBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        cityCode_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        ids_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        busName_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        stationName_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        number_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        batch_ = "";
        bitField0_ = (bitField0_ & ~0x00000040);
        resData_ = "";
        bitField0_ = (bitField0_ & ~0x00000080);
        return this;
      }
      
      /**
       * Copies through buildPartial, so a builder that is missing required fields can still be
       * cloned.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public Descriptors.Descriptor
          getDescriptorForType() {
        return BusLineRequest.getDescriptor();
      }
      
      public BusLineRequest getDefaultInstanceForType() {
        return BusLineRequest.getDefaultInstance();
      }
      
      /**
       * Throws if a required field is missing. Use buildPartial to get a message regardless.
       */
      public BusLineRequest build() {
        BusLineRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Same check as build, but reports the failure as InvalidProtocolBufferException, the type
       * that parse callers expect.
       */
      private BusLineRequest buildParsed()
          throws InvalidProtocolBufferException {
        BusLineRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Values are copied even when their presence bit is clear; only bits that are set are
       * carried into the result. A cleared field therefore reads as its default but reports
       * has...() as false.
       */
      public BusLineRequest buildPartial() {
        BusLineRequest result = new BusLineRequest(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // When the nested builder exists, the value it builds is used, because common_ is null in
        // that state.
        if (commonBuilder_ == null) {
          result.common_ = common_;
        } else {
          result.common_ = commonBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.cityCode_ = cityCode_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.ids_ = ids_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.busName_ = busName_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.stationName_ = stationName_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.number_ = number_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.batch_ = batch_;
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        result.resData_ = resData_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      /**
       * Only a BusLineRequest takes the field-wise path; any other message goes to the generic
       * reflective merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof BusLineRequest) {
          return mergeFrom((BusLineRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * The default instance has nothing set, so merging it is skipped. A set string field in
       * other overwrites this one, while common is merged field by field.
       */
      public Builder mergeFrom(BusLineRequest other) {
        // This is an identity comparison, so a separate empty instance still goes through the full
        // merge.
        if (other == BusLineRequest.getDefaultInstance()) return this;
        if (other.hasCommon()) {
          mergeCommon(other.getCommon());
        }
        if (other.hasCityCode()) {
          setCityCode(other.getCityCode());
        }
        if (other.hasIds()) {
          setIds(other.getIds());
        }
        if (other.hasBusName()) {
          setBusName(other.getBusName());
        }
        if (other.hasStationName()) {
          setStationName(other.getStationName());
        }
        if (other.hasNumber()) {
          setNumber(other.getNumber());
        }
        if (other.hasBatch()) {
          setBatch(other.getBatch());
        }
        if (other.hasResData()) {
          setResData(other.getResData());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * common and cityCode are required, and common must itself be initialized. The other six
       * fields are optional.
       */
      public final boolean isInitialized() {
        if (!hasCommon()) {
          
          return false;
        }
        if (!hasCityCode()) {
          
          return false;
        }
        if (!getCommon().isInitialized()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Each tag is (field number << 3) | 2, the length-delimited wire type. For example, 10 =
       * 1<<3|2 is common and 66 = 8<<3|2 is resData. A tag not listed here goes to
       * parseUnknownField and is kept in the unknown field set.
       */
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // A zero tag means the input has ended. The unknown fields gathered so far are stored
            // before returning.
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              // A false return means an end-group tag was read, so this message stops here, as it
              // does at end of input.
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // A repeated common field merges into the value already held instead of replacing it,
            // so later occurrences add to earlier ones.
            case 10: {
              CommonProtoBuf.Common.Builder subBuilder = CommonProtoBuf.Common.newBuilder();
              if (hasCommon()) {
                subBuilder.mergeFrom(getCommon());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setCommon(subBuilder.buildPartial());
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              // The raw bytes are stored without decoding. The matching getter converts them to
              // UTF-8 on first read, so bytes that are not valid text do not fail while parsing.
              cityCode_ = input.readBytes();
              break;
            }
            case 26: {
              bitField0_ |= 0x00000004;
              ids_ = input.readBytes();
              break;
            }
            case 34: {
              bitField0_ |= 0x00000008;
              busName_ = input.readBytes();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              stationName_ = input.readBytes();
              break;
            }
            case 50: {
              bitField0_ |= 0x00000020;
              number_ = input.readBytes();
              break;
            }
            case 58: {
              bitField0_ |= 0x00000040;
              batch_ = input.readBytes();
              break;
            }
            case 66: {
              bitField0_ |= 0x00000080;
              resData_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      
      
      private CommonProtoBuf.Common common_ = CommonProtoBuf.Common.getDefaultInstance();
      private com.google.protobuf.SingleFieldBuilder<
          CommonProtoBuf.Common, CommonProtoBuf.Common.Builder, CommonProtoBuf.CommonOrBuilder> commonBuilder_;
      
      public boolean hasCommon() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      
      public CommonProtoBuf.Common getCommon() {
        if (commonBuilder_ == null) {
          return common_;
        } else {
          return commonBuilder_.getMessage();
        }
      }
      
      /**
       * Rejects null. The presence bit is set even if the value equals the default.
       */
      public Builder setCommon(CommonProtoBuf.Common value) {
        if (commonBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          common_ = value;
          onChanged();
        } else {
          commonBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      
      /**
       * The builder passed in is built at the time of this call, so later changes to it do not
       * reach this message.
       */
      public Builder setCommon(
          CommonProtoBuf.Common.Builder builderForValue) {
        if (commonBuilder_ == null) {
          common_ = builderForValue.build();
          onChanged();
        } else {
          commonBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      
      /**
       * Merges into the current value only if common is set and is not the shared default
       * instance. Otherwise the argument simply replaces it, which avoids building a copy of an
       * empty message.
       */
      public Builder mergeCommon(CommonProtoBuf.Common value) {
        if (commonBuilder_ == null) {
          if (((bitField0_ & 0x00000001) == 0x00000001) &&
              common_ != CommonProtoBuf.Common.getDefaultInstance()) {
            common_ =
              CommonProtoBuf.Common.newBuilder(common_).mergeFrom(value).buildPartial();
          } else {
            common_ = value;
          }
          onChanged();
        } else {
          commonBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      
      public Builder clearCommon() {
        if (commonBuilder_ == null) {
          common_ = CommonProtoBuf.Common.getDefaultInstance();
          onChanged();
        } else {
          commonBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }
      
      /**
       * Marks common as present even if the returned builder is never modified.
       */
      public CommonProtoBuf.Common.Builder getCommonBuilder() {
        bitField0_ |= 0x00000001;
        onChanged();
        return getCommonFieldBuilder().getBuilder();
      }
      
      public CommonProtoBuf.CommonOrBuilder getCommonOrBuilder() {
        if (commonBuilder_ != null) {
          return commonBuilder_.getMessageOrBuilder();
        } else {
          return common_;
        }
      }
      
      /**
       * Creates the nested builder lazily, seeded with the current common_ value and this
       * builder's parent. It is created only once.
       */
      private com.google.protobuf.SingleFieldBuilder<
          CommonProtoBuf.Common, CommonProtoBuf.Common.Builder, CommonProtoBuf.CommonOrBuilder>
          getCommonFieldBuilder() {
        if (commonBuilder_ == null) {
          commonBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              CommonProtoBuf.Common, CommonProtoBuf.Common.Builder, CommonProtoBuf.CommonOrBuilder>(
                  common_,
                  getParentForChildren(),
                  isClean());
          // From here on, commonBuilder_ owns the nested value and common_ stays null. Every
          // accessor checks commonBuilder_ first, so none of them reads the stale field.
          common_ = null;
        }
        return commonBuilder_;
      }
      
      private Object cityCode_ = "";
      
      public boolean hasCityCode() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      
      /**
       * Decodes stored bytes as UTF-8 once and caches the String in place of the bytes. Later
       * calls return the cached String.
       */
      public String getCityCode() {
        Object ref = cityCode_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          cityCode_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      /**
       * Null is rejected with NullPointerException. An empty string is accepted and marks the
       * field present.
       */
      public Builder setCityCode(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        cityCode_ = value;
        onChanged();
        return this;
      }
      
      /**
       * Restores the default instance's value and clears the presence bit. The getter then returns
       * the default, but hasCityCode reports false.
       */
      public Builder clearCityCode() {
        bitField0_ = (bitField0_ & ~0x00000002);
        cityCode_ = getDefaultInstance().getCityCode();
        onChanged();
        return this;
      }
      
      /**
       * Package-private raw setter. It stores bytes without checking that they are UTF-8; decoding
       * is deferred to getCityCode.
       */
      void setCityCode(ByteString value) {
        bitField0_ |= 0x00000002;
        cityCode_ = value;
        onChanged();
      }
      
      private Object ids_ = "";
      
      public boolean hasIds() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      
      /**
       * Same lazy decoding and caching as getCityCode, applied to ids_.
       */
      public String getIds() {
        Object ref = ids_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          ids_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public Builder setIds(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        ids_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearIds() {
        bitField0_ = (bitField0_ & ~0x00000004);
        ids_ = getDefaultInstance().getIds();
        onChanged();
        return this;
      }
      
      void setIds(ByteString value) {
        bitField0_ |= 0x00000004;
        ids_ = value;
        onChanged();
      }
      
      private Object busName_ = "";
      
      public boolean hasBusName() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      
      public String getBusName() {
        Object ref = busName_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          busName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public Builder setBusName(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        busName_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearBusName() {
        bitField0_ = (bitField0_ & ~0x00000008);
        busName_ = getDefaultInstance().getBusName();
        onChanged();
        return this;
      }
      
      void setBusName(ByteString value) {
        bitField0_ |= 0x00000008;
        busName_ = value;
        onChanged();
      }
      
      private Object stationName_ = "";
      
      public boolean hasStationName() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      
      public String getStationName() {
        Object ref = stationName_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          stationName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public Builder setStationName(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        stationName_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearStationName() {
        bitField0_ = (bitField0_ & ~0x00000010);
        stationName_ = getDefaultInstance().getStationName();
        onChanged();
        return this;
      }
      
      void setStationName(ByteString value) {
        bitField0_ |= 0x00000010;
        stationName_ = value;
        onChanged();
      }
      
      private Object number_ = "";
      
      public boolean hasNumber() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      
      public String getNumber() {
        Object ref = number_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          number_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public Builder setNumber(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        number_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearNumber() {
        bitField0_ = (bitField0_ & ~0x00000020);
        number_ = getDefaultInstance().getNumber();
        onChanged();
        return this;
      }
      
      void setNumber(ByteString value) {
        bitField0_ |= 0x00000020;
        number_ = value;
        onChanged();
      }
      
      private Object batch_ = "";
      
      public boolean hasBatch() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      
      public String getBatch() {
        Object ref = batch_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          batch_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public Builder setBatch(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
        batch_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearBatch() {
        bitField0_ = (bitField0_ & ~0x00000040);
        batch_ = getDefaultInstance().getBatch();
        onChanged();
        return this;
      }
      
      void setBatch(ByteString value) {
        bitField0_ |= 0x00000040;
        batch_ = value;
        onChanged();
      }
      
      private Object resData_ = "";
      
      public boolean hasResData() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      
      public String getResData() {
        Object ref = resData_;
        if (!(ref instanceof String)) {
          String s = ((ByteString) ref).toStringUtf8();
          resData_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      
      public Builder setResData(String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000080;
        resData_ = value;
        onChanged();
        return this;
      }
      
      public Builder clearResData() {
        bitField0_ = (bitField0_ & ~0x00000080);
        resData_ = getDefaultInstance().getResData();
        onChanged();
        return this;
      }
      
      void setResData(ByteString value) {
        bitField0_ |= 0x00000080;
        resData_ = value;
        onChanged();
      }
    }
    
  }
  
  /**
   * Read-only view shared by the message and its builder. Each has...() reflects a presence bit,
   * and each getter returns the default when the field is unset.
   */
  public interface BusLineRequestOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    boolean hasCommon();
    CommonProtoBuf.Common getCommon();
    CommonProtoBuf.CommonOrBuilder getCommonOrBuilder();
    
    boolean hasCityCode();
    String getCityCode();
    
    boolean hasIds();
    String getIds();
    
    boolean hasBusName();
    String getBusName();
    
    boolean hasStationName();
    String getStationName();
    
    boolean hasNumber();
    String getNumber();
    
    boolean hasBatch();
    String getBatch();
    
    boolean hasResData();
    String getResData();
  }
  
  static Descriptors.Descriptor internal_static_BusLineRequest_descriptor;
  static
    GeneratedMessage.FieldAccessorTable internal_static_BusLineRequest_fieldAccessorTable;
}
