package com.sydedex.mapapi.route;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

public final class BusLineProtoBuf {
  public static final class BusLine extends GeneratedMessage
      implements BusLineOrBuilder {

    /**
     * Presence bits for the message's optional fields, laid out with the same masks the Builder
     * uses. Bit k set means the field was explicitly assigned.
     */
    private int bitField0_;
    private int bitField1_;
    /**
     * Each string field holds either a String or an undecoded ByteString until first read.
     */
    private java.lang.Object frontSpell_;
    private java.lang.Object interval1_;
    private java.lang.Object interval2_;
    private java.lang.Object interval3_;
    private java.lang.Object interval4_;
    private java.lang.Object interval5_;
    private java.lang.Object interval6_;
    private java.lang.Object interval7_;
    private java.lang.Object interval8_;
    private java.lang.Object servicePeriod_;
    private java.lang.Object speed_;
    private java.lang.Object terminalSpell_;
    private java.lang.Object timeInterval1_;
    private java.lang.Object timeInterval2_;
    private java.lang.Object timeInterval3_;
    private java.lang.Object timeInterval4_;
    private java.lang.Object timeInterval5_;
    private java.lang.Object timeInterval6_;
    private java.lang.Object timeInterval7_;
    private java.lang.Object timeInterval8_;

    /**
     * Mutable builder for BusLine. Each string field has a has, get, set and clear method, plus a
     * package-private ByteString setter that stores raw bytes for lazy decoding.
     */
    public static final class Builder extends GeneratedMessage.Builder<BusLine.Builder>
        implements BusLineOrBuilder {

      /**
       * Presence bits for this builder. They are independent of any built message until the fields
       * are copied across.
       */
      private int bitField0_;
      private int bitField1_;
      /**
       * Starting at "" means a fresh builder's getters return an empty string, not null, even
       * before any set call.
       */
      private java.lang.Object speed_ = "";
      private java.lang.Object frontSpell_ = "";
      private java.lang.Object terminalSpell_ = "";
      private java.lang.Object servicePeriod_ = "";
      private java.lang.Object timeInterval1_ = "";
      private java.lang.Object interval1_ = "";
      private java.lang.Object timeInterval2_ = "";
      private java.lang.Object interval2_ = "";
      private java.lang.Object timeInterval3_ = "";
      private java.lang.Object interval3_ = "";
      private java.lang.Object timeInterval4_ = "";
      private java.lang.Object interval4_ = "";
      private java.lang.Object timeInterval5_ = "";
      private java.lang.Object interval5_ = "";
      private java.lang.Object timeInterval6_ = "";
      private java.lang.Object interval6_ = "";
      private java.lang.Object timeInterval7_ = "";
      private java.lang.Object interval7_ = "";
      private java.lang.Object timeInterval8_ = "";
      private java.lang.Object interval8_ = "";

      @Override
      public java.lang.String getSpeed() {
        java.lang.Object ref = speed_;
        // A null value also fails this test and reaches the cast. It then throws a
        // NullPointerException from toStringUtf8, so these fields must never be set to null.
        if (!(ref instanceof java.lang.String)) {
          // The field holds either a String or a ByteString. The first read decodes the bytes as
          // UTF-8 and stores the String back, so later reads skip the decode. Every getter below
          // follows the same pattern.
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          speed_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setSpeed(java.lang.String value) {
        // The check runs before the bit or the field is touched. A rejected null leaves the
        // builder unchanged.
        if (value == null) {
          throw new NullPointerException();
        }
        // Presence bits are packed into two ints. bitField0_ carries speed at 0x00200000, then
        // successive fields at successive higher bits up to timeInterval4 at 0x80000000. interval4
        // onward continues in bitField1_ starting from bit 0x00000001. A new field must take the
        // next free bit and keep every has, set and clear of that field on the same mask.
        bitField0_ |= 0x00200000;
        speed_ = value;
        // onChanged is the GeneratedMessage.Builder hook that tells a parent builder this nested
        // builder changed. Skipping it would let a parent keep a stale built copy.
        onChanged();
        return this;
      }
      public BusLine.Builder clearSpeed() {
        bitField0_ = (bitField0_ & ~0x00200000);
        // The bit is cleared and the value is reset to whatever the default instance reports, not
        // to a literal "". A cleared field therefore reads back exactly as an unset one.
        speed_ = BusLine.getDefaultInstance().getSpeed();
        onChanged();
        return this;
      }
      /**
       * Package-private and, unlike the String overload, it does not check for null. Callers must
       * pass a non-null ByteString, because getSpeed decodes it on the next read.
       */
      void setSpeed(ByteString value) {
        bitField0_ |= 0x00200000;
        speed_ = value;
        onChanged();
      }

      @Override
      public boolean hasFrontSpell() {
        // True only after a set call on this field, including one that stores an empty string. A
        // value that equals the default still counts as present.
        return ((bitField0_ & 0x00400000) == 0x00400000);
      }
      @Override
      public java.lang.String getFrontSpell() {
        java.lang.Object ref = frontSpell_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          frontSpell_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setFrontSpell(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Setting an already-present field simply overwrites it. The OR leaves the bit set, and
        // the previous value is discarded.
        bitField0_ |= 0x00400000;
        frontSpell_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearFrontSpell() {
        // The AND with the complement turns off only this field's bit. Presence of every other
        // field in bitField0_ is kept.
        bitField0_ = (bitField0_ & ~0x00400000);
        frontSpell_ = BusLine.getDefaultInstance().getFrontSpell();
        onChanged();
        return this;
      }
      /**
       * Stores bytes as-is without decoding. Invalid UTF-8 surfaces only when getFrontSpell runs.
       */
      void setFrontSpell(ByteString value) {
        bitField0_ |= 0x00400000;
        frontSpell_ = value;
        onChanged();
      }

      @Override
      public boolean hasTerminalSpell() {
        return ((bitField0_ & 0x00800000) == 0x00800000);
      }
      @Override
      public java.lang.String getTerminalSpell() {
        java.lang.Object ref = terminalSpell_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          terminalSpell_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setTerminalSpell(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00800000;
        terminalSpell_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearTerminalSpell() {
        bitField0_ = (bitField0_ & ~0x00800000);
        terminalSpell_ = BusLine.getDefaultInstance().getTerminalSpell();
        onChanged();
        return this;
      }
      void setTerminalSpell(ByteString value) {
        bitField0_ |= 0x00800000;
        terminalSpell_ = value;
        onChanged();
      }

      @Override
      public boolean hasServicePeriod() {
        // Same packed-bit presence test as the others. This field occupies 0x01000000 in
        // bitField0_.
        return ((bitField0_ & 0x01000000) == 0x01000000);
      }
      @Override
      public java.lang.String getServicePeriod() {
        java.lang.Object ref = servicePeriod_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          servicePeriod_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setServicePeriod(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x01000000;
        servicePeriod_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearServicePeriod() {
        bitField0_ = (bitField0_ & ~0x01000000);
        servicePeriod_ = BusLine.getDefaultInstance().getServicePeriod();
        onChanged();
        return this;
      }
      void setServicePeriod(ByteString value) {
        bitField0_ |= 0x01000000;
        servicePeriod_ = value;
        onChanged();
      }

      @Override
      public boolean hasTimeInterval1() {
        // The timeInterval and interval fields alternate bits in declaration order. For example,
        // timeInterval1 is 0x02000000 and interval1 is 0x04000000.
        return ((bitField0_ & 0x02000000) == 0x02000000);
      }
      @Override
      public java.lang.String getTimeInterval1() {
        java.lang.Object ref = timeInterval1_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          timeInterval1_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setTimeInterval1(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x02000000;
        timeInterval1_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearTimeInterval1() {
        bitField0_ = (bitField0_ & ~0x02000000);
        timeInterval1_ = BusLine.getDefaultInstance().getTimeInterval1();
        onChanged();
        return this;
      }
      void setTimeInterval1(ByteString value) {
        bitField0_ |= 0x02000000;
        timeInterval1_ = value;
        onChanged();
      }

      @Override
      public boolean hasInterval1() {
        return ((bitField0_ & 0x04000000) == 0x04000000);
      }
      @Override
      public java.lang.String getInterval1() {
        java.lang.Object ref = interval1_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          interval1_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setInterval1(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x04000000;
        interval1_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearInterval1() {
        bitField0_ = (bitField0_ & ~0x04000000);
        interval1_ = BusLine.getDefaultInstance().getInterval1();
        onChanged();
        return this;
      }
      void setInterval1(ByteString value) {
        bitField0_ |= 0x04000000;
        interval1_ = value;
        onChanged();
      }

      @Override
      public boolean hasTimeInterval2() {
        return ((bitField0_ & 0x08000000) == 0x08000000);
      }
      @Override
      public java.lang.String getTimeInterval2() {
        java.lang.Object ref = timeInterval2_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          timeInterval2_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setTimeInterval2(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x08000000;
        timeInterval2_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearTimeInterval2() {
        bitField0_ = (bitField0_ & ~0x08000000);
        timeInterval2_ = BusLine.getDefaultInstance().getTimeInterval2();
        onChanged();
        return this;
      }
      void setTimeInterval2(ByteString value) {
        bitField0_ |= 0x08000000;
        timeInterval2_ = value;
        onChanged();
      }

      @Override
      public boolean hasInterval2() {
        // interval2 sits at 0x10000000. Each pair of fields uses two adjacent bits, so pair n
        // starts one shift left of pair n-1.
        return ((bitField0_ & 0x10000000) == 0x10000000);
      }
      @Override
      public java.lang.String getInterval2() {
        java.lang.Object ref = interval2_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          interval2_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setInterval2(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x10000000;
        interval2_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearInterval2() {
        bitField0_ = (bitField0_ & ~0x10000000);
        interval2_ = BusLine.getDefaultInstance().getInterval2();
        onChanged();
        return this;
      }
      void setInterval2(ByteString value) {
        bitField0_ |= 0x10000000;
        interval2_ = value;
        onChanged();
      }

      @Override
      public boolean hasTimeInterval3() {
        return ((bitField0_ & 0x20000000) == 0x20000000);
      }
      @Override
      public java.lang.String getTimeInterval3() {
        java.lang.Object ref = timeInterval3_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          timeInterval3_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setTimeInterval3(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x20000000;
        timeInterval3_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearTimeInterval3() {
        bitField0_ = (bitField0_ & ~0x20000000);
        timeInterval3_ = BusLine.getDefaultInstance().getTimeInterval3();
        onChanged();
        return this;
      }
      void setTimeInterval3(ByteString value) {
        bitField0_ |= 0x20000000;
        timeInterval3_ = value;
        onChanged();
      }

      @Override
      public boolean hasInterval3() {
        return ((bitField0_ & 0x40000000) == 0x40000000);
      }
      @Override
      public java.lang.String getInterval3() {
        java.lang.Object ref = interval3_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          interval3_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setInterval3(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x40000000;
        interval3_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearInterval3() {
        bitField0_ = (bitField0_ & ~0x40000000);
        interval3_ = BusLine.getDefaultInstance().getInterval3();
        onChanged();
        return this;
      }
      void setInterval3(ByteString value) {
        bitField0_ |= 0x40000000;
        interval3_ = value;
        onChanged();
      }

      @Override
      public boolean hasTimeInterval4() {
        // 0x80000000 is the sign bit, so the masked value is negative when set. The == comparison
        // still holds because both sides are the same int literal. Rewriting it as a "> 0" test
        // would report this field as absent.
        return ((bitField0_ & 0x80000000) == 0x80000000);
      }
      @Override
      public java.lang.String getTimeInterval4() {
        java.lang.Object ref = timeInterval4_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          timeInterval4_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setTimeInterval4(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x80000000;
        timeInterval4_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearTimeInterval4() {
        // The mask with ~0x80000000 clears just the sign bit and keeps all lower presence bits.
        bitField0_ = (bitField0_ & ~0x80000000);
        timeInterval4_ = BusLine.getDefaultInstance().getTimeInterval4();
        onChanged();
        return this;
      }
      void setTimeInterval4(ByteString value) {
        bitField0_ |= 0x80000000;
        timeInterval4_ = value;
        onChanged();
      }

      @Override
      public boolean hasInterval4() {
        // The first field whose presence lives in bitField1_, because bitField0_ has no bit left
        // above 0x80000000.
        return ((bitField1_ & 0x00000001) == 0x00000001);
      }
      @Override
      public java.lang.String getInterval4() {
        java.lang.Object ref = interval4_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          interval4_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setInterval4(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00000001;
        interval4_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearInterval4() {
        // Clearing interval4 touches only bitField1_. The bits held in bitField0_ are not
        // affected.
        bitField1_ = (bitField1_ & ~0x00000001);
        interval4_ = BusLine.getDefaultInstance().getInterval4();
        onChanged();
        return this;
      }
      void setInterval4(ByteString value) {
        bitField1_ |= 0x00000001;
        interval4_ = value;
        onChanged();
      }

      @Override
      public boolean hasTimeInterval5() {
        return ((bitField1_ & 0x00000002) == 0x00000002);
      }
      @Override
      public java.lang.String getTimeInterval5() {
        java.lang.Object ref = timeInterval5_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          timeInterval5_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setTimeInterval5(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00000002;
        timeInterval5_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearTimeInterval5() {
        bitField1_ = (bitField1_ & ~0x00000002);
        timeInterval5_ = BusLine.getDefaultInstance().getTimeInterval5();
        onChanged();
        return this;
      }
      void setTimeInterval5(ByteString value) {
        bitField1_ |= 0x00000002;
        timeInterval5_ = value;
        onChanged();
      }

      @Override
      public boolean hasInterval5() {
        // Continuing the pattern, bitField1_ bits 0x01 through 0x100 cover interval4 through
        // interval8 in order.
        return ((bitField1_ & 0x00000004) == 0x00000004);
      }
      @Override
      public java.lang.String getInterval5() {
        java.lang.Object ref = interval5_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          interval5_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setInterval5(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00000004;
        interval5_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearInterval5() {
        bitField1_ = (bitField1_ & ~0x00000004);
        interval5_ = BusLine.getDefaultInstance().getInterval5();
        onChanged();
        return this;
      }
      void setInterval5(ByteString value) {
        bitField1_ |= 0x00000004;
        interval5_ = value;
        onChanged();
      }

      @Override
      public boolean hasTimeInterval6() {
        return ((bitField1_ & 0x00000008) == 0x00000008);
      }
      @Override
      public java.lang.String getTimeInterval6() {
        java.lang.Object ref = timeInterval6_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          timeInterval6_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setTimeInterval6(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00000008;
        timeInterval6_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearTimeInterval6() {
        bitField1_ = (bitField1_ & ~0x00000008);
        timeInterval6_ = BusLine.getDefaultInstance().getTimeInterval6();
        onChanged();
        return this;
      }
      void setTimeInterval6(ByteString value) {
        bitField1_ |= 0x00000008;
        timeInterval6_ = value;
        onChanged();
      }

      @Override
      public boolean hasInterval6() {
        return ((bitField1_ & 0x00000010) == 0x00000010);
      }
      @Override
      public java.lang.String getInterval6() {
        java.lang.Object ref = interval6_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          interval6_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setInterval6(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00000010;
        interval6_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearInterval6() {
        bitField1_ = (bitField1_ & ~0x00000010);
        interval6_ = BusLine.getDefaultInstance().getInterval6();
        onChanged();
        return this;
      }
      void setInterval6(ByteString value) {
        bitField1_ |= 0x00000010;
        interval6_ = value;
        onChanged();
      }

      @Override
      public boolean hasTimeInterval7() {
        return ((bitField1_ & 0x00000020) == 0x00000020);
      }
      @Override
      public java.lang.String getTimeInterval7() {
        java.lang.Object ref = timeInterval7_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          timeInterval7_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setTimeInterval7(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00000020;
        timeInterval7_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearTimeInterval7() {
        bitField1_ = (bitField1_ & ~0x00000020);
        timeInterval7_ = BusLine.getDefaultInstance().getTimeInterval7();
        onChanged();
        return this;
      }
      void setTimeInterval7(ByteString value) {
        bitField1_ |= 0x00000020;
        timeInterval7_ = value;
        onChanged();
      }

      @Override
      public boolean hasInterval7() {
        return ((bitField1_ & 0x00000040) == 0x00000040);
      }
      @Override
      public java.lang.String getInterval7() {
        java.lang.Object ref = interval7_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          interval7_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setInterval7(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00000040;
        interval7_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearInterval7() {
        bitField1_ = (bitField1_ & ~0x00000040);
        interval7_ = BusLine.getDefaultInstance().getInterval7();
        onChanged();
        return this;
      }
      void setInterval7(ByteString value) {
        bitField1_ |= 0x00000040;
        interval7_ = value;
        onChanged();
      }

      @Override
      public boolean hasTimeInterval8() {
        return ((bitField1_ & 0x00000080) == 0x00000080);
      }
      @Override
      public java.lang.String getTimeInterval8() {
        java.lang.Object ref = timeInterval8_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          timeInterval8_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
      public BusLine.Builder setTimeInterval8(java.lang.String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField1_ |= 0x00000080;
        timeInterval8_ = value;
        onChanged();
        return this;
      }
      public BusLine.Builder clearTimeInterval8() {
        bitField1_ = (bitField1_ & ~0x00000080);
        timeInterval8_ = BusLine.getDefaultInstance().getTimeInterval8();
        onChanged();
        return this;
      }
      void setTimeInterval8(ByteString value) {
        bitField1_ |= 0x00000080;
        timeInterval8_ = value;
        onChanged();
      }

      @Override
      public boolean hasInterval8() {
        // The last mask in use is 0x00000100 in bitField1_. Bits above it are free for further
        // fields.
        return ((bitField1_ & 0x00000100) == 0x00000100);
      }
      @Override
      public java.lang.String getInterval8() {
        // As with the other getters, a ByteString stored by the package-private setter is decoded
        // once here and then cached as a String.
        java.lang.Object ref = interval8_;
        if (!(ref instanceof java.lang.String)) {
          java.lang.String s = ((ByteString) ref).toStringUtf8();
          interval8_ = s;
          return s;
        } else {
          return (java.lang.String) ref;
        }
      }
    }
  }
}
