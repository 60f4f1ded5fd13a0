package com.sydedex.mapapi.route;

public final class BusLineProtoBuf {
  /**
   * Assigned outside this class before any message descriptor or reflection is used; getDescriptor
   * returns whatever is stored here.
   */
  static com.google.protobuf.Descriptors.Descriptor
    internal_static_BusLineResponse_descriptor;
  static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_BusLineResponse_fieldAccessorTable;

  public interface BusLineResponseOrBuilder
      extends com.google.protobuf.MessageOrBuilder {

    // repeated busLine = 1;
    java.util.List<BusLine> 
        getBusLineList();
    BusLine getBusLine(int index);
    int getBusLineCount();
    java.util.List<? extends BusLineOrBuilder> 
        getBusLineOrBuilderList();
    BusLineOrBuilder getBusLineOrBuilder(
        int index);

    // required int32 count = 2;
    boolean hasCount();
    int getCount();
    
    public boolean hasSearchtime();
    public String getSearchtime();
    
    boolean hasRecord();
    int getRecord();

    boolean hasTotal();
    int getTotal();

    boolean hasCache();
    String getCache();
  }

  public static final class BusLine extends
      com.google.protobuf.GeneratedMessage implements BusLineOrBuilder {
    /**
     * Presence bits for this message's optional fields; each has method tests one bit.
     */
    private int bitField1_;
    private java.lang.Object expressWay_;
    private java.lang.Object gpsfileId_;
    private java.lang.Object interval8_;
    private java.lang.Object paperTableId_;
    private java.lang.Object photoFolder_;
    private java.lang.Object photoId_;
    private java.lang.Object stationdes_;
    private java.lang.Object timeDesc_;
    private java.lang.Object xys_;

    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> implements BusLineOrBuilder {
      /**
       * Presence bits for the builder, mirroring the message's bitField1_ layout so values can be
       * copied into a built message.
       */
      private int bitField1_;
      /**
       * Every string field starts as an empty string, so getters return "" rather than null until
       * a value is set.
       */
      private java.lang.Object interval8_ = "";
      private java.lang.Object timeDesc_ = "";
      private java.lang.Object expressWay_ = "";
      private java.lang.Object gpsfileId_ = "";
      private java.lang.Object photoId_ = "";
      private java.lang.Object photoFolder_ = "";
      private java.lang.Object paperTableId_ = "";
      private java.lang.Object stationdes_ = "";
      private java.lang.Object xys_ = "";

      public Builder setInterval8(String value) {
        // Null is rejected up front so the field never holds null and later getters can cast
        // without checking.
        if (value == null) {
          throw new NullPointerException();
        }
        // Bit 0x100 marks interval8 as present; the builder's presence bits for these fields run
        // from 0x100 to 0x10000, one bit per field in declaration order.
        bitField1_ |= 0x00000100;
        interval8_ = value;
        onChanged();
        return this;
      }
      public Builder clearInterval8() {
        // Clearing drops the presence bit and restores the default instance's value, so
        // hasInterval8 becomes false while getInterval8 returns that default.
        bitField1_ = (bitField1_ & ~0x00000100);
        interval8_ = getDefaultInstance().getInterval8();
        onChanged();
        return this;
      }
      /**
       * Package-private ByteString setter used during parsing; it stores raw bytes without a null
       * check, and the getter decodes them lazily.
       */
      void setInterval8(com.google.protobuf.ByteString value) {
        bitField1_ |= 0x00000100;
        interval8_ = value;
        onChanged();
      }

      public boolean hasTimeDesc() {
        return ((bitField1_ & 0x00000200) == 0x00000200);
      }
      public String getTimeDesc() {
        java.lang.Object ref = timeDesc_;
        // Unlike the message getters, the builder converts any ByteString to a String and caches
        // it unconditionally, even if the bytes were not valid UTF-8, so the original bytes are
        // lost after the first read.
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          timeDesc_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setTimeDesc(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00000200;
        timeDesc_ = value;
        onChanged();
        return this;
      }
      public Builder clearTimeDesc() {
        bitField1_ = (bitField1_ & ~0x00000200);
        timeDesc_ = getDefaultInstance().getTimeDesc();
        onChanged();
        return this;
      }
      void setTimeDesc(com.google.protobuf.ByteString value) {
        bitField1_ |= 0x00000200;
        timeDesc_ = value;
        onChanged();
      }

      public boolean hasExpressWay() {
        return ((bitField1_ & 0x00000400) == 0x00000400);
      }
      public String getExpressWay() {
        java.lang.Object ref = expressWay_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          expressWay_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setExpressWay(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00000400;
        expressWay_ = value;
        onChanged();
        return this;
      }
      public Builder clearExpressWay() {
        bitField1_ = (bitField1_ & ~0x00000400);
        expressWay_ = getDefaultInstance().getExpressWay();
        onChanged();
        return this;
      }
      void setExpressWay(com.google.protobuf.ByteString value) {
        bitField1_ |= 0x00000400;
        expressWay_ = value;
        onChanged();
      }

      public boolean hasGpsfileId() {
        return ((bitField1_ & 0x00000800) == 0x00000800);
      }
      public String getGpsfileId() {
        java.lang.Object ref = gpsfileId_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          gpsfileId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setGpsfileId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00000800;
        gpsfileId_ = value;
        onChanged();
        return this;
      }
      public Builder clearGpsfileId() {
        bitField1_ = (bitField1_ & ~0x00000800);
        gpsfileId_ = getDefaultInstance().getGpsfileId();
        onChanged();
        return this;
      }
      void setGpsfileId(com.google.protobuf.ByteString value) {
        bitField1_ |= 0x00000800;
        gpsfileId_ = value;
        onChanged();
      }

      public boolean hasPhotoId() {
        return ((bitField1_ & 0x00001000) == 0x00001000);
      }
      public String getPhotoId() {
        java.lang.Object ref = photoId_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          photoId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setPhotoId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00001000;
        photoId_ = value;
        onChanged();
        return this;
      }
      public Builder clearPhotoId() {
        bitField1_ = (bitField1_ & ~0x00001000);
        photoId_ = getDefaultInstance().getPhotoId();
        onChanged();
        return this;
      }
      void setPhotoId(com.google.protobuf.ByteString value) {
        bitField1_ |= 0x00001000;
        photoId_ = value;
        onChanged();
      }

      public boolean hasPhotoFolder() {
        return ((bitField1_ & 0x00002000) == 0x00002000);
      }
      public String getPhotoFolder() {
        java.lang.Object ref = photoFolder_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          photoFolder_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setPhotoFolder(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00002000;
        photoFolder_ = value;
        onChanged();
        return this;
      }
      public Builder clearPhotoFolder() {
        bitField1_ = (bitField1_ & ~0x00002000);
        photoFolder_ = getDefaultInstance().getPhotoFolder();
        onChanged();
        return this;
      }
      void setPhotoFolder(com.google.protobuf.ByteString value) {
        bitField1_ |= 0x00002000;
        photoFolder_ = value;
        onChanged();
      }

      public boolean hasPaperTableId() {
        return ((bitField1_ & 0x00004000) == 0x00004000);
      }
      public String getPaperTableId() {
        java.lang.Object ref = paperTableId_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          paperTableId_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setPaperTableId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00004000;
        paperTableId_ = value;
        onChanged();
        return this;
      }
      public Builder clearPaperTableId() {
        bitField1_ = (bitField1_ & ~0x00004000);
        paperTableId_ = getDefaultInstance().getPaperTableId();
        onChanged();
        return this;
      }
      void setPaperTableId(com.google.protobuf.ByteString value) {
        bitField1_ |= 0x00004000;
        paperTableId_ = value;
        onChanged();
      }

      public boolean hasStationdes() {
        return ((bitField1_ & 0x00008000) == 0x00008000);
      }
      public String getStationdes() {
        java.lang.Object ref = stationdes_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          stationdes_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setStationdes(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00008000;
        stationdes_ = value;
        onChanged();
        return this;
      }
      public Builder clearStationdes() {
        bitField1_ = (bitField1_ & ~0x00008000);
        stationdes_ = getDefaultInstance().getStationdes();
        onChanged();
        return this;
      }
      void setStationdes(com.google.protobuf.ByteString value) {
        bitField1_ |= 0x00008000;
        stationdes_ = value;
        onChanged();
      }

      public boolean hasXys() {
        return ((bitField1_ & 0x00010000) == 0x00010000);
      }
      public String getXys() {
        java.lang.Object ref = xys_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          xys_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setXys(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00010000;
        xys_ = value;
        onChanged();
        return this;
      }
      public Builder clearXys() {
        bitField1_ = (bitField1_ & ~0x00010000);
        xys_ = getDefaultInstance().getXys();
        onChanged();
        return this;
      }
      void setXys(com.google.protobuf.ByteString value) {
        bitField1_ |= 0x00010000;
        xys_ = value;
        onChanged();
      }
    }
  }

  public interface BusLineOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    String getAir();
    String getAutoTicket();
    String getBasicPrice();
    String getCommutationTicket();
    String getCompany();
    String getDataSource();
    String getDescription();
    String getDoubleDeck();
    String getEndTime();
    String getExpressWay();
    String getFrontName();
    String getFrontSpell();
    String getGpsfileId();
    String getIcCard();
    String getInterval1();
    String getInterval2();
    String getInterval3();
    String getInterval4();
    String getInterval5();
    String getInterval6();
    String getInterval7();
    String getInterval8();
    String getKeyName();
    String getLength();
    String getLineId();
    String getLoop();
    String getName();
    String getPaperTableId();
    String getPhotoFolder();
    String getPhotoId();
    String getServicePeriod();
    String getSpeed();
    String getStartTime();
    String getStationdes();
    String getStatus();
    String getTerminalName();
    String getTerminalSpell();
    String getTimeDesc();
    String getTimeInterval1();
    String getTimeInterval2();
    String getTimeInterval3();
    String getTimeInterval4();
    String getTimeInterval5();
    String getTimeInterval6();
    String getTimeInterval7();
    String getTimeInterval8();
    String getTotalPrice();
    String getType();
    String getXys();

    boolean hasAir();
    boolean hasAutoTicket();
    boolean hasBasicPrice();
    boolean hasCommutationTicket();
    boolean hasCompany();
    boolean hasDataSource();
    boolean hasDescription();
    boolean hasDoubleDeck();
    boolean hasEndTime();
    boolean hasExpressWay();
    boolean hasFrontName();
    boolean hasFrontSpell();
    boolean hasGpsfileId();
    boolean hasIcCard();
    boolean hasInterval1();
    boolean hasInterval2();
    boolean hasInterval3();
    boolean hasInterval4();
    boolean hasInterval5();
    boolean hasInterval6();
    boolean hasInterval7();
    boolean hasInterval8();
    boolean hasKeyName();
    boolean hasLength();
    boolean hasLineId();
    boolean hasLoop();
    boolean hasName();
    boolean hasPaperTableId();
    boolean hasPhotoFolder();
    boolean hasPhotoId();
    boolean hasServicePeriod();
    boolean hasSpeed();
    boolean hasStartTime();
    boolean hasStationdes();
    boolean hasStatus();
    boolean hasTerminalName();
    boolean hasTerminalSpell();
    boolean hasTimeDesc();
    boolean hasTimeInterval1();
    boolean hasTimeInterval2();
    boolean hasTimeInterval3();
    boolean hasTimeInterval4();
    boolean hasTimeInterval5();
    boolean hasTimeInterval6();
    boolean hasTimeInterval7();
    boolean hasTimeInterval8();
    boolean hasTotalPrice();
    boolean hasType();
    boolean hasXys();
  }
  
  public static final class BusLineResponse extends
      com.google.protobuf.GeneratedMessage implements BusLineResponseOrBuilder {
    // Use BusLineResponse.newBuilder() to construct.
    private BusLineResponse(Builder builder) {
      super(builder);
    }
    private BusLineResponse(boolean noInit) {}
    
    /**
     * The default instance skips builder construction and gets its field defaults from initFields
     * in the static block below; getDefaultInstance must not be used before that block runs.
     */
    private static final BusLineResponse defaultInstance = new BusLineResponse(true);
    static {
      defaultInstance.initFields();
    }
    public static BusLineResponse getDefaultInstance() {
      return defaultInstance;
    }
    
    public BusLineResponse getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return BusLineProtoBuf.internal_static_BusLineResponse_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return BusLineProtoBuf.internal_static_BusLineResponse_fieldAccessorTable;
    }
    
    /**
     * Presence bits: 0x1 count, 0x2 searchtime, 0x4 record, 0x8 total, 0x10 cache. The repeated
     * busLine field has no bit; its presence is its list size.
     */
    private int bitField0_;
    public static final int BUSLINE_FIELD_NUMBER = 1;
    private java.util.List<BusLine> busLine_;
    /**
     * Returns the internal list directly; callers must not modify it.
     */
    public java.util.List<BusLine> getBusLineList() {
      return busLine_;
    }
    public java.util.List<? extends BusLineOrBuilder> getBusLineOrBuilderList() {
      return busLine_;
    }
    public int getBusLineCount() { return busLine_.size(); }
    public BusLine getBusLine(int index) {
      return busLine_.get(index);
    }
    public BusLineOrBuilder getBusLineOrBuilder(
        int index) {
      return busLine_.get(index);
    }
    
    // required int32 count = 2;
    public static final int COUNT_FIELD_NUMBER = 2;
    private int count_;
    public boolean hasCount() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getCount() {
      return count_;
    }
    
    // required string searchtime = 3;
    public static final int SEARCHTIME_FIELD_NUMBER = 3;
    /**
     * Holds either a String or a ByteString; the getters below convert lazily in whichever
     * direction is needed and cache the result.
     */
    private java.lang.Object searchtime_;
    public boolean hasSearchtime() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getSearchtime() {
      java.lang.Object ref = searchtime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        // The decoded string is cached only when the bytes are valid UTF-8; otherwise the raw
        // bytes are kept so a later serialization writes back exactly what was parsed instead of a
        // lossy replacement-character string.
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          searchtime_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getSearchtimeBytes() {
      java.lang.Object ref = searchtime_;
      if (ref instanceof String) {
        // Converting once and storing the ByteString means repeated getSerializedSize and writeTo
        // calls do not re-encode the string; getSearchtime will switch it back to a String on its
        // next call.
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        searchtime_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // required int32 record = 4;
    public static final int RECORD_FIELD_NUMBER = 4;
    private int record_;
    public boolean hasRecord() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getRecord() {
      return record_;
    }
    
    // required int32 total = 5;
    public static final int TOTAL_FIELD_NUMBER = 5;
    private int total_;
    public boolean hasTotal() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getTotal() {
      return total_;
    }
    
    // required string cache = 6;
    public static final int CACHE_FIELD_NUMBER = 6;
    private java.lang.Object cache_;
    public boolean hasCache() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getCache() {
      java.lang.Object ref = cache_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        // Same rule as for searchtime: invalid UTF-8 keeps the original bytes so re-serializing is
        // byte-exact.
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          cache_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCacheBytes() {
      java.lang.Object ref = cache_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        cache_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    private void initFields() {
      // The shared empty list is immutable, so the default instance's bus line list cannot be
      // modified through getBusLineList.
      busLine_ = java.util.Collections.emptyList();
      count_ = 0;
      searchtime_ = "";
      record_ = 0;
      total_ = 0;
      cache_ = "";
    }
    /**
     * Tri-state memo: -1 means not yet computed, 0 means false, 1 means true. The result is cached
     * forever, which relies on the message being immutable after build.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      // A cached answer is returned without re-checking nested bus lines, so any change to fields
      // after the first call would not be reflected.
      if (isInitialized != -1) return isInitialized == 1;
      
      // All five scalar fields are required; missing any one makes the whole response
      // uninitialized regardless of the bus lines.
      if (!hasCount()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSearchtime()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasRecord()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasTotal()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCache()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Each nested bus line must itself be initialized; an empty list passes this check.
      for (int i = 0; i < getBusLineCount(); i++) {
        if (!getBusLine(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Called before writing so the memoized sizes of this message and its nested bus lines are
      // filled in; writeMessage needs each nested size to prefix its length, and computing it here
      // avoids recomputing during output.
      getSerializedSize();
      // Fields are written in ascending field-number order, 1 through 6, followed by unknown
      // fields preserved from parsing.
      for (int i = 0; i < busLine_.size(); i++) {
        output.writeMessage(1, busLine_.get(i));
      }
      // Only fields whose presence bit is set are written, so a count of 0 that was explicitly set
      // is still emitted while an unset one is omitted.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(2, count_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(3, getSearchtimeBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(4, record_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(5, total_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(6, getCacheBytes());
      }
      getUnknownFields().writeTo(output);
    }
    
    /**
     * -1 marks the size as not yet computed; once set it is never invalidated, so the message must
     * not change after the first call.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      for (int i = 0; i < busLine_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, busLine_.get(i));
      }
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(2, count_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getSearchtimeBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, record_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(5, total_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(6, getCacheBytes());
      }
      // Unknown fields kept from parsing are counted so writeTo and getSerializedSize stay
      // consistent.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }
    
    public static BusLineResponse parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // buildParsed fails with InvalidProtocolBufferException if any required field is missing
      // after merging, so partial data is rejected rather than returned.
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static BusLineResponse parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static BusLineResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static BusLineResponse parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static BusLineResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static BusLineResponse parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
  }
}
