package com.sydedex.mapapi.route;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;

public final class BusLineProtoBuf {

    @SuppressWarnings("unused")
    public static final class BusLine extends GeneratedMessage implements BusLineOrBuilder {
        /**
         * Presence bits for the message itself, using the same layout as the builder's mask.
         */
        private int bitField0_;
        /**
         * Like the builder's fields, these are declared as Object so each can hold either a String
         * or a ByteString.
         */
        private Object length_;
        private Object name_;
        private Object type_;
        private Object status_;
        private Object lineId_;
        private Object keyName_;
        private Object frontName_;
        private Object terminalName_;
        private Object startTime_;
        private Object endTime_;
        private Object company_;
        private Object basicPrice_;
        private Object totalPrice_;
        private Object commutationTicket_;
        private Object autoTicket_;
        private Object icCard_;
        private Object loop_;
        private Object doubleDeck_;
        private Object dataSource_;
        private Object air_;
        private Object description_;

        /**
         * Mutable builder for BusLine. Every setter and clear method calls onChanged, so a parent
         * builder holding this one is told about the change. The public setters return this so
         * calls can be chained.
         */
        public static final class Builder extends GeneratedMessage.Builder<BusLine.Builder> implements BusLineOrBuilder {
            /**
             * Presence mask with one bit per field, in declaration order. length is bit 0
             * (0x00000001), name is bit 1 (0x00000002), and so on up to description at bit 20
             * (0x00100000). For example, setting only name and company leaves 0x00000402.
             */
            private int bitField0_;

            /**
             * Every builder field starts as the empty string with its presence bit clear. A getter
             * therefore returns "" rather than null for an unset field, and only the has method
             * tells unset from explicitly empty.
             */
            private Object length_ = "";
            private Object name_ = "";
            private Object type_ = "";
            private Object status_ = "";
            private Object lineId_ = "";
            private Object keyName_ = "";
            private Object frontName_ = "";
            private Object terminalName_ = "";
            private Object startTime_ = "";
            private Object endTime_ = "";
            private Object company_ = "";
            private Object basicPrice_ = "";
            private Object totalPrice_ = "";
            private Object commutationTicket_ = "";
            private Object autoTicket_ = "";
            private Object icCard_ = "";
            private Object loop_ = "";
            private Object doubleDeck_ = "";
            private Object dataSource_ = "";
            private Object air_ = "";
            private Object description_ = "";

            @Override
            public boolean hasLength() {
                // True only after setLength or the ByteString overload has run, and false again
                // after clearLength. A value of "" with the bit set still counts as present.
                return (bitField0_ & 0x00000001) == 0x00000001;
            }

            @Override
            public String getLength() {
                // The field holds either a String or a ByteString. A ByteString is decoded as
                // UTF-8 the first time it is read, and the String is written back so later reads
                // skip the decode. This is the pattern every getter in this builder follows.
                java.lang.Object ref = length_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    length_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setLength(String value) {
                // A null String is refused here, before the presence bit is touched. A failed call
                // therefore leaves both the bit and the stored value unchanged.
                if (value == null) {
                    throw new NullPointerException();
                }
                // The bit is set before the value is stored. Both happen before onChanged, so any
                // listener sees a consistent state.
                bitField0_ |= 0x00000001;
                length_ = value;
                // onChanged tells any enclosing builder that this one was modified. Without it, a
                // parent could keep a stale built copy.
                onChanged();
                return this;
            }

            public BusLine.Builder clearLength() {
                // Only bit 0 is cleared. The mask ~0x00000001 keeps every other field's presence
                // bit as it was.
                bitField0_ = (bitField0_ & ~0x00000001);
                // Resets the stored value to whatever the default instance reports for this field,
                // rather than writing a literal. This keeps clear consistent with a fresh message.
                length_ = getDefaultInstance().getLength();
                onChanged();
                return this;
            }

            /**
             * This package-private overload stores raw bytes without decoding them. The UTF-8
             * conversion happens in getLength on the first read. It sets the same presence bit as
             * the String setter, so hasLength cannot tell which form was stored.
             */
            void setLength(ByteString value) {
                bitField0_ |= 0x00000001;
                length_ = value;
                onChanged();
            }

            @Override
            public boolean hasName() {
                // Bit 1 (0x00000002) tracks name; the same has, get, set and clear pattern as for
                // length applies.
                return (bitField0_ & 0x00000002) == 0x00000002;
            }

            @Override
            public String getName() {
                java.lang.Object ref = name_;
                // Lazy UTF-8 decode with write-back, as in getLength. If the stored bytes hold
                // malformed UTF-8, the decode still yields a String and caches it.
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    name_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setName(String value) {
                // Rejects null before any state changes.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                name_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearName() {
                // Clears only bit 1; the other fields' bits are untouched.
                bitField0_ = (bitField0_ & ~0x00000002);
                name_ = getDefaultInstance().getName();
                onChanged();
                return this;
            }

            /**
             * Stores bytes for name without decoding them; the decode happens on the next getName.
             */
            void setName(ByteString value) {
                bitField0_ |= 0x00000002;
                name_ = value;
                onChanged();
            }

            @Override
            public boolean hasType() {
                // Bit 2 (0x00000004) tracks type.
                return (bitField0_ & 0x00000004) == 0x00000004;
            }

            @Override
            public String getType() {
                java.lang.Object ref = type_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    type_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                type_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearType() {
                bitField0_ = (bitField0_ & ~0x00000004);
                type_ = getDefaultInstance().getType();
                onChanged();
                return this;
            }

            void setType(ByteString value) {
                bitField0_ |= 0x00000004;
                type_ = value;
                onChanged();
            }

            @Override
            public boolean hasStatus() {
                // Bit 3 (0x00000008) tracks status.
                return (bitField0_ & 0x00000008) == 0x00000008;
            }

            @Override
            public String getStatus() {
                java.lang.Object ref = status_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    status_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setStatus(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                status_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearStatus() {
                bitField0_ = (bitField0_ & ~0x00000008);
                status_ = getDefaultInstance().getStatus();
                onChanged();
                return this;
            }

            void setStatus(ByteString value) {
                bitField0_ |= 0x00000008;
                status_ = value;
                onChanged();
            }

            @Override
            public boolean hasLineId() {
                // Bit 4 (0x00000010) tracks lineId.
                return (bitField0_ & 0x00000010) == 0x00000010;
            }

            @Override
            public String getLineId() {
                java.lang.Object ref = lineId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    lineId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setLineId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                lineId_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearLineId() {
                bitField0_ = (bitField0_ & ~0x00000010);
                lineId_ = getDefaultInstance().getLineId();
                onChanged();
                return this;
            }

            void setLineId(ByteString value) {
                bitField0_ |= 0x00000010;
                lineId_ = value;
                onChanged();
            }

            @Override
            public boolean hasKeyName() {
                // Bit 5 (0x00000020) tracks keyName.
                return (bitField0_ & 0x00000020) == 0x00000020;
            }

            @Override
            public String getKeyName() {
                java.lang.Object ref = keyName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    keyName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setKeyName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                keyName_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearKeyName() {
                bitField0_ = (bitField0_ & ~0x00000020);
                keyName_ = getDefaultInstance().getKeyName();
                onChanged();
                return this;
            }

            void setKeyName(ByteString value) {
                bitField0_ |= 0x00000020;
                keyName_ = value;
                onChanged();
            }

            @Override
            public boolean hasFrontName() {
                // Bit 6 (0x00000040) tracks frontName.
                return (bitField0_ & 0x00000040) == 0x00000040;
            }

            @Override
            public String getFrontName() {
                java.lang.Object ref = frontName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    frontName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setFrontName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                frontName_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearFrontName() {
                bitField0_ = (bitField0_ & ~0x00000040);
                frontName_ = getDefaultInstance().getFrontName();
                onChanged();
                return this;
            }

            void setFrontName(ByteString value) {
                bitField0_ |= 0x00000040;
                frontName_ = value;
                onChanged();
            }

            @Override
            public boolean hasTerminalName() {
                // Bit 7 (0x00000080) tracks terminalName.
                return (bitField0_ & 0x00000080) == 0x00000080;
            }

            @Override
            public String getTerminalName() {
                java.lang.Object ref = terminalName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    terminalName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setTerminalName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                terminalName_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearTerminalName() {
                bitField0_ = (bitField0_ & ~0x00000080);
                terminalName_ = getDefaultInstance().getTerminalName();
                onChanged();
                return this;
            }

            void setTerminalName(ByteString value) {
                bitField0_ |= 0x00000080;
                terminalName_ = value;
                onChanged();
            }

            @Override
            public boolean hasStartTime() {
                // Bit 8 (0x00000100) tracks startTime. The value is held as text, and no time
                // format is checked here.
                return (bitField0_ & 0x00000100) == 0x00000100;
            }

            @Override
            public String getStartTime() {
                java.lang.Object ref = startTime_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    startTime_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setStartTime(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000100;
                startTime_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearStartTime() {
                bitField0_ = (bitField0_ & ~0x00000100);
                startTime_ = getDefaultInstance().getStartTime();
                onChanged();
                return this;
            }

            void setStartTime(ByteString value) {
                bitField0_ |= 0x00000100;
                startTime_ = value;
                onChanged();
            }

            @Override
            public boolean hasEndTime() {
                // Bit 9 (0x00000200) tracks endTime. It is also plain text, and nothing orders it
                // against startTime.
                return (bitField0_ & 0x00000200) == 0x00000200;
            }

            @Override
            public String getEndTime() {
                java.lang.Object ref = endTime_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    endTime_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setEndTime(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000200;
                endTime_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearEndTime() {
                bitField0_ = (bitField0_ & ~0x00000200);
                endTime_ = getDefaultInstance().getEndTime();
                onChanged();
                return this;
            }

            void setEndTime(ByteString value) {
                bitField0_ |= 0x00000200;
                endTime_ = value;
                onChanged();
            }

            @Override
            public boolean hasCompany() {
                // Bit 10 (0x00000400) tracks company.
                return (bitField0_ & 0x00000400) == 0x00000400;
            }

            @Override
            public String getCompany() {
                java.lang.Object ref = company_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    company_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setCompany(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                company_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearCompany() {
                bitField0_ = (bitField0_ & ~0x00000400);
                company_ = getDefaultInstance().getCompany();
                onChanged();
                return this;
            }

            void setCompany(ByteString value) {
                bitField0_ |= 0x00000400;
                company_ = value;
                onChanged();
            }

            @Override
            public boolean hasBasicPrice() {
                // Bit 11 (0x00000800) tracks basicPrice. The price is kept as a string, and no
                // numeric parsing happens in this builder.
                return (bitField0_ & 0x00000800) == 0x00000800;
            }

            @Override
            public String getBasicPrice() {
                java.lang.Object ref = basicPrice_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    basicPrice_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setBasicPrice(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000800;
                basicPrice_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearBasicPrice() {
                bitField0_ = (bitField0_ & ~0x00000800);
                basicPrice_ = getDefaultInstance().getBasicPrice();
                onChanged();
                return this;
            }

            void setBasicPrice(ByteString value) {
                bitField0_ |= 0x00000800;
                basicPrice_ = value;
                onChanged();
            }

            @Override
            public boolean hasTotalPrice() {
                // Bit 12 (0x00001000) tracks totalPrice. It is a string like basicPrice, and the
                // two are not compared.
                return (bitField0_ & 0x00001000) == 0x00001000;
            }

            @Override
            public String getTotalPrice() {
                java.lang.Object ref = totalPrice_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    totalPrice_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setTotalPrice(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00001000;
                totalPrice_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearTotalPrice() {
                bitField0_ = (bitField0_ & ~0x00001000);
                totalPrice_ = getDefaultInstance().getTotalPrice();
                onChanged();
                return this;
            }

            void setTotalPrice(ByteString value) {
                bitField0_ |= 0x00001000;
                totalPrice_ = value;
                onChanged();
            }

            @Override
            public boolean hasCommutationTicket() {
                // Bit 13 (0x00002000) tracks commutationTicket.
                return (bitField0_ & 0x00002000) == 0x00002000;
            }

            @Override
            public String getCommutationTicket() {
                java.lang.Object ref = commutationTicket_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    commutationTicket_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setCommutationTicket(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00002000;
                commutationTicket_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearCommutationTicket() {
                bitField0_ = (bitField0_ & ~0x00002000);
                commutationTicket_ = getDefaultInstance().getCommutationTicket();
                onChanged();
                return this;
            }

            void setCommutationTicket(ByteString value) {
                bitField0_ |= 0x00002000;
                commutationTicket_ = value;
                onChanged();
            }

            @Override
            public boolean hasAutoTicket() {
                // Bit 14 (0x00004000) tracks autoTicket.
                return (bitField0_ & 0x00004000) == 0x00004000;
            }

            @Override
            public String getAutoTicket() {
                java.lang.Object ref = autoTicket_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    autoTicket_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setAutoTicket(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00004000;
                autoTicket_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearAutoTicket() {
                bitField0_ = (bitField0_ & ~0x00004000);
                autoTicket_ = getDefaultInstance().getAutoTicket();
                onChanged();
                return this;
            }

            void setAutoTicket(ByteString value) {
                bitField0_ |= 0x00004000;
                autoTicket_ = value;
                onChanged();
            }

            @Override
            public boolean hasIcCard() {
                // Bit 15 (0x00008000) tracks icCard.
                return (bitField0_ & 0x00008000) == 0x00008000;
            }

            @Override
            public String getIcCard() {
                java.lang.Object ref = icCard_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    icCard_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setIcCard(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00008000;
                icCard_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearIcCard() {
                bitField0_ = (bitField0_ & ~0x00008000);
                icCard_ = getDefaultInstance().getIcCard();
                onChanged();
                return this;
            }

            void setIcCard(ByteString value) {
                bitField0_ |= 0x00008000;
                icCard_ = value;
                onChanged();
            }

            @Override
            public boolean hasLoop() {
                // Bit 16 (0x00010000) tracks loop. It is stored as text rather than a boolean, so
                // any string is accepted.
                return (bitField0_ & 0x00010000) == 0x00010000;
            }

            @Override
            public String getLoop() {
                java.lang.Object ref = loop_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    loop_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setLoop(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00010000;
                loop_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearLoop() {
                bitField0_ = (bitField0_ & ~0x00010000);
                loop_ = getDefaultInstance().getLoop();
                onChanged();
                return this;
            }

            void setLoop(ByteString value) {
                bitField0_ |= 0x00010000;
                loop_ = value;
                onChanged();
            }

            @Override
            public boolean hasDoubleDeck() {
                // Bit 17 (0x00020000) tracks doubleDeck, stored as text like loop.
                return (bitField0_ & 0x00020000) == 0x00020000;
            }

            @Override
            public String getDoubleDeck() {
                java.lang.Object ref = doubleDeck_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    doubleDeck_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setDoubleDeck(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00020000;
                doubleDeck_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearDoubleDeck() {
                bitField0_ = (bitField0_ & ~0x00020000);
                doubleDeck_ = getDefaultInstance().getDoubleDeck();
                onChanged();
                return this;
            }

            void setDoubleDeck(ByteString value) {
                bitField0_ |= 0x00020000;
                doubleDeck_ = value;
                onChanged();
            }

            @Override
            public boolean hasDataSource() {
                // Bit 18 (0x00040000) tracks dataSource.
                return (bitField0_ & 0x00040000) == 0x00040000;
            }

            @Override
            public String getDataSource() {
                java.lang.Object ref = dataSource_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    dataSource_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setDataSource(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00040000;
                dataSource_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearDataSource() {
                bitField0_ = (bitField0_ & ~0x00040000);
                dataSource_ = getDefaultInstance().getDataSource();
                onChanged();
                return this;
            }

            void setDataSource(ByteString value) {
                bitField0_ |= 0x00040000;
                dataSource_ = value;
                onChanged();
            }

            @Override
            public boolean hasAir() {
                // Bit 19 (0x00080000) tracks air, stored as text.
                return (bitField0_ & 0x00080000) == 0x00080000;
            }

            @Override
            public String getAir() {
                java.lang.Object ref = air_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    air_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setAir(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00080000;
                air_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearAir() {
                bitField0_ = (bitField0_ & ~0x00080000);
                air_ = getDefaultInstance().getAir();
                onChanged();
                return this;
            }

            void setAir(ByteString value) {
                bitField0_ |= 0x00080000;
                air_ = value;
                onChanged();
            }

            @Override
            public boolean hasDescription() {
                // Bit 20 (0x00100000) tracks description, the last of the stored fields.
                return (bitField0_ & 0x00100000) == 0x00100000;
            }

            @Override
            public String getDescription() {
                java.lang.Object ref = description_;
                // Lazy UTF-8 decode with write-back, as in the other getters. After the first
                // call, this field always holds a String.
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    description_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public BusLine.Builder setDescription(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00100000;
                description_ = value;
                onChanged();
                return this;
            }

            public BusLine.Builder clearDescription() {
                // Clears bit 20 only and restores the default description.
                bitField0_ = (bitField0_ & ~0x00100000);
                description_ = getDefaultInstance().getDescription();
                onChanged();
                return this;
            }

            /**
             * Raw-bytes setter for description. It sets bit 20 and defers decoding to
             * getDescription.
             */
            void setDescription(ByteString value) {
                bitField0_ |= 0x00100000;
                description_ = value;
                onChanged();
            }

            @Override
            public boolean hasSpeed() {
                // Tests bit 21 (0x00200000). None of this builder's setters or clear methods touch
                // that bit, so here it stays clear unless bitField0_ is changed elsewhere.
                return (bitField0_ & 0x00200000) == 0x00200000;
            }

        }

    }
}
